/*
 * Value handed out by the favourites database; LessonTest gets a list of these from getFavourites
 * and checks the title of the first.
 */
package com.normeRex.rel.model;

/**
 * Holds one row of favourite. Fields are set only in the constructor and have no setters.
 */
public class FavouriteItem {
    private int itemId;
    private String title;
    private String description;
    /**
     * Stores the arguments unchecked, so a null title or description stays null.
     */
    public FavouriteItem(int itemId,String title,String description){
        this.itemId=itemId;
        this.title=title;
        this.description=description;
    }

    public int getItemId() {
        return itemId;
    }

    public String getTitle() {
        return title;
    }

    public String getDescription() {
        return description;
    }
}
