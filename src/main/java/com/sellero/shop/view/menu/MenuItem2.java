package com.sellero.shop.view.menu;

import java.util.List;

/**
 * One row of a cascading menu: its shown name and the rows of the next level (null or empty when
 * it has none).
 */
public interface MenuItem2 {

    String getName();

    List getParams();
}
