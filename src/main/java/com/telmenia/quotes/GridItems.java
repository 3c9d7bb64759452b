/*
 * Holds the category code, name and image of one start-screen cell; MainActivity parses the code
 * as an int to count new quotes and to choose the screen a tap opens.
 */
package com.telmenia.quotes;

/**
 * One row of the griditem table: a category of the start screen. Its id and count are not read.
 */
public class GridItems {
    private String cat;
    private String name;
    private String image;

    public GridItems(int id, String cat, String name, String image, int count) {
        this.cat = cat;
        this.name = name;
        this.image = image;
    }

    public String getCat() {
        return cat;
    }

    public String getName() {
        return name;
    }

    public String getImage() {
        return image;
    }
}
