package com.android.gmacs.emoji;

/**
 * One emoji of the panel's grid (FaceAdapter): its picture (a drawable id) and the text it stands
 * for in a message; an empty text is a blank slot.
 */
public class ChatEmoji {

    private final int id;
    private final String character;

    public ChatEmoji(int id, String character) {
        this.id = id;
        this.character = character;
    }

    public int getId() {
        return id;
    }

    public String getCharacter() {
        return character;
    }
}
