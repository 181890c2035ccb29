package com.fenvolor.drawing;

/**
 * Tile names and pictures by grid position, in the order of ScrollingActivity.populateImageDetails.
 */
public class Image_Arrays {
    public static String[] names = {"Narcissus", "Oak Tree Leaf", "Pineapple", "Potleaf", "Pumkin",
            "Saguaro Cactus", "Sunflower", "Tiger Lily", "Tulips", "Water Lily And Pad"};
    public static int[] icons = {R.drawable.narcissus, R.drawable.oak_tree_leaf, R.drawable.pineapple,
            R.drawable.potleaf, R.drawable.pumkin, R.drawable.saguaro_cactus, R.drawable.sunflower,
            R.drawable.tiger_lily, R.drawable.tulips, R.drawable.water_lily_and_pad};
}
