/*
 * Holds four descriptive strings for a video section feed (id, name, title and target), with
 * getters, setters and equality over all four.
 */
package othermedia.android.clubcast_lib.fensatro_database.entities.streamamg.sections;

import java.util.Objects;

public class FeedMetaData {

    public String id;
    public String name;
    public String title;
    /**
     * target is stored as given; nothing in this class interprets it.
     */
    public String target;

    public FeedMetaData() {
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getTarget() {
        return target;
    }

    public void setTarget(String target) {
        this.target = target;
    }

    // Equal content, equal hash: the caches compare feed hashes to skip unchanged feeds.
    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        // getClass rather than instanceof keeps subclass instances from ever comparing equal to
        // this class.
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        FeedMetaData that = (FeedMetaData) o;
        return Objects.equals(id, that.id) && Objects.equals(name, that.name) && Objects.equals(title, that.title) && Objects.equals(target, that.target);
    }

    @Override
    public int hashCode() {
        // Because VideoSectionFeed hashes this object, a change to any of the four strings changes
        // that feed's hash too.
        return Objects.hash(id, name, title, target);
    }
}
