package othermedia.android.clubcast_lib.fensatro_database.entities.streamamg.sections;

import java.util.List;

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
}
