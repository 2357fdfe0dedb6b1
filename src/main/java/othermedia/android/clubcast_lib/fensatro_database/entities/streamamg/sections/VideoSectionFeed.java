/*
 * Sits at the top of a tree of video data: an id, a list of Section objects and a FeedMetaData.
 * Each Section holds ItemDatum items, which in turn hold their media, metadata and publication
 * parts. Equality and hashing run down that whole tree, so the feed's hash changes when any nested
 * field does.
 */
package othermedia.android.clubcast_lib.fensatro_database.entities.streamamg.sections;

import java.util.List;
import java.util.Objects;

public class VideoSectionFeed {

    public String id;
    public List<Section> sections;
    public FeedMetaData feedMetaData;

    public VideoSectionFeed() {
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public List<Section> getSections() {
        return sections;
    }

    public void setSections(List<Section> sections) {
        this.sections = sections;
    }

    public FeedMetaData getFeedMetaData() {
        return feedMetaData;
    }

    public void setFeedMetaData(FeedMetaData feedMetaData) {
        this.feedMetaData = feedMetaData;
    }

    // Equal content, equal hash: the caches compare feed hashes to skip unchanged feeds.
    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        VideoSectionFeed that = (VideoSectionFeed) o;
        // Compares sections in order, so the same sections in a different order make the feeds
        // unequal.
        return Objects.equals(id, that.id) && Objects.equals(sections, that.sections) && Objects.equals(feedMetaData, that.feedMetaData);
    }

    @Override
    public int hashCode() {
        return Objects.hash(id, sections, feedMetaData);
    }
}
