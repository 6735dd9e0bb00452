/*
 * Holds one recipe row for the list. The three-argument constructor, used by readFromDb, sets the
 * name, drawable resource id and category id; the six-argument one also fills description,
 * favorite and id.
 */
package com.privatia.pizza;

class RecipeModel {

    private String mNameRecipe;
    private int mImageRecipe;
    private String mDescription;
    private String mFavorite;
    private int id_cat;
    private int id;

    /**
     * Leaves description and favorite null and id at 0.
     */
    public RecipeModel(String nameRecipe,int imageRecipe, int id_category) {
        this.id_cat = id_category;
        this.mNameRecipe = nameRecipe;
        this.mImageRecipe = imageRecipe;
    }
    public RecipeModel(String nameRecipe,int imageRecipe, int id_category, String description, String favorite, int id) {
        this.mNameRecipe = nameRecipe;
        this.mImageRecipe = imageRecipe;
        this.id_cat = id_category;
        this.mDescription = description;
        this.mFavorite = favorite;
        this.id = id;
    }
    public int getId_cat() {
        return id_cat;
    }
    public String getDescription() { return mDescription; }
    public String getFavorite() { return mFavorite; }
    /**
     * Returns id_cat, which RecipeAdapter sends as the "id" extra.
     */
    public int getId() { return id_cat; }
    public String getNameRecipe() {
        return mNameRecipe;
    }
    public int getImageRecipe() {
        return mImageRecipe;
    }

}
