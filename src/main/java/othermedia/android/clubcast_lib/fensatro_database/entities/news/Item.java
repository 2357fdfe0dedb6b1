package othermedia.android.clubcast_lib.fensatro_database.entities.news;

public class Item extends Clubcast_Item {

    public String category_id;

    public Item() {
    }

    public String getCategory_id() {
        return category_id;
    }

    public void setCategory_id(String category_id) {
        this.category_id = category_id;
    }
}
