/*
 * Adds no fields to NewsCategoryFeed; only its distinct class separates it in equality.
 */
package othermedia.android.clubcast_lib.fensatro_database.entities.news;

public class NewsCategoryFullListFeed extends NewsCategoryFeed {


    public NewsCategoryFullListFeed() {
    }
}
