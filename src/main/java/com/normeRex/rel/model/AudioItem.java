/*
 * Immutable holder for one audio row: the id, title, description and audio value are set once by
 * the constructor and exposed only through getters.
 */
package com.normeRex.rel.model;

public class AudioItem {
       private int itemId;
       private String title;
       private String	description;
       private String	audio;
    public AudioItem(int itemId,String title,String description,String audio){
        this.itemId=itemId;
        this.title=title;
        this.description=description;
        this.audio=audio;
    }

    public String getAudio() {
        return audio;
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
