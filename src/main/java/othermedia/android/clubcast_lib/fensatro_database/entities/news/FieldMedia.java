/*
 * Holds one media item in up to three forms: a club video entity, an image, or an oEmbed video
 * string. Nothing here limits it to one form, and Clubcast_Item tests fieldMediaCcVideoEntity and
 * fieldMediaOembedVideo separately, so a story can count as both kinds of video at once.
 */
package othermedia.android.clubcast_lib.fensatro_database.entities.news;

import java.util.Objects;
import othermedia.android.clubcast_lib.fensatro_database.entities.commons_pojos.FieldMediaImage;

public class FieldMedia {

    public FieldMediaCcVideoEntity fieldMediaCcVideoEntity;
    public FieldMediaImage fieldMediaImage;
    /**
     * isaRemoteVideo only checks this for null, never its contents.
     */
    public String fieldMediaOembedVideo;

    public FieldMedia() {
    }

    public FieldMediaCcVideoEntity getFieldMediaCcVideoEntity() {
        return fieldMediaCcVideoEntity;
    }

    public void setFieldMediaCcVideoEntity(FieldMediaCcVideoEntity fieldMediaCcVideoEntity) {
        this.fieldMediaCcVideoEntity = fieldMediaCcVideoEntity;
    }

    public FieldMediaImage getFieldMediaImage() {
        return fieldMediaImage;
    }

    public void setFieldMediaImage(FieldMediaImage fieldMediaImage) {
        this.fieldMediaImage = fieldMediaImage;
    }

    public String getFieldMediaOembedVideo() {
        return fieldMediaOembedVideo;
    }

    public void setFieldMediaOembedVideo(String fieldMediaOembedVideo) {
        this.fieldMediaOembedVideo = fieldMediaOembedVideo;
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
        FieldMedia that = (FieldMedia) o;
        // All three forms are compared, so a media item that gains an image alongside its video no
        // longer equals its earlier copy.
        return Objects.equals(fieldMediaCcVideoEntity, that.fieldMediaCcVideoEntity) && Objects.equals(fieldMediaImage, that.fieldMediaImage) && Objects.equals(fieldMediaOembedVideo, that.fieldMediaOembedVideo);
    }

    @Override
    public int hashCode() {
        return Objects.hash(fieldMediaCcVideoEntity, fieldMediaImage, fieldMediaOembedVideo);
    }
}
