package com.telmenia.quotes;

/**
 * One row of the griditem table: a category of the start screen.
 */
public class GridItems {
    private int id;
    private String cat;
    private String name;
    private String image;
    private int count;

    public GridItems(int id, String cat, String name, String image, int count) {
        this.id = id;
        this.cat = cat;
        this.name = name;
        this.image = image;
        this.count = count;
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
