package com.baidu.baidulife.poi;

/**
 * Supplies the movie items shown in the film gallery.
 */
public interface FilmItemsProvider {

  Boolean isFilmsAvailable();

  /**
   * FilmGalleryAdapter uses the array length as its count; null gives zero items.
   */
  MovieItem[] getItems();
}
