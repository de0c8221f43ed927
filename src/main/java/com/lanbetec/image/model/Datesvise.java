package com.lanbetec.image.model;

/**
 * One section of images: its label (a day, or a folder name) and the paths in it.
 */
public class Datesvise extends Model_images {
}
