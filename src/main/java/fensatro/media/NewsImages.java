/*
 * Picks a news item's media image and reads its 960x540 URI; getImageUri accepts findNewsImage's
 * result, including null.
 */
package fensatro.media;

import othermedia.android.clubcast_lib.fensatro_database.entities.commons_pojos.FieldImage;
import othermedia.android.clubcast_lib.fensatro_database.entities.commons_pojos.FieldMediaImage;
import othermedia.android.clubcast_lib.fensatro_database.entities.news.Item;

@Deprecated
public final class NewsImages {

	public static FieldMediaImage findNewsImage(Item item) {
		if (item == null) {
			return null;
		}
		FieldImage fieldImage = item.getFieldImage();
		// The item's own image wins only if it already has a 960x540 URI. Otherwise the hero image
		// is used even when its 960x540 URI is null, so getImageUri can still return an empty
		// string.
		if (fieldImage != null && fieldImage.getFieldMediaImage() != null
				&& fieldImage.getFieldMediaImage().getUriCc960x540() != null) {
			return fieldImage.getFieldMediaImage();
		}
		if (item.getFieldHero() != null && item.getFieldHero().getFieldHeroImage() != null
				&& item.getFieldHero().getFieldHeroImage().getFieldMediaImage() != null) {
			return item.getFieldHero().getFieldHeroImage().getFieldMediaImage();
		}
		return null;
	}

	public static String getImageUri(FieldMediaImage fieldMediaImage) {
		return (fieldMediaImage != null && fieldMediaImage.getUriCc960x540() != null) ? fieldMediaImage.getUriCc960x540()
				: "";
	}
}
