/*
 * One category row, as LoadCat builds it from the cid and category_name keys of each element in
 * the API's data array.
 */
package net.mivorio.dev58853.app253634.item;

public class ListltemCategory {

    private final String cid;
    private final String category_name;

    public ListltemCategory(String cid, String category_name) {
        this.cid = cid;
        this.category_name = category_name;
    }

    public String getCid() {
        return cid;
    }

    public String getCategory_name() {
        return category_name;
    }
}
