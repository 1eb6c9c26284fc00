package com.renrovio.base2019.Classes;

import java.util.ArrayList;
import java.util.List;

/**
 * One group of a recipe (e.g. its ingredients): the group name and its subitems in order.
 */
public class ItemReceita {

    private int id;
    private String item;
    private final List<String> sub_item = new ArrayList<>();

    public void setId(int id) {
        this.id = id;
    }

    public String getItem() {
        return item;
    }

    public void setItem(String item) {
        this.item = item;
    }

    public List<String> getSub_item() {
        return sub_item;
    }

    //ADICIONA UM SUBITEM AO GRUPO
    public void setSubitem(String subitem) {
        sub_item.add(subitem);
    }
}
