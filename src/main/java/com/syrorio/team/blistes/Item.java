package com.syrorio.team.blistes;

/**
 * Common superclass of the list items (ItemGeneric and the Old* items).
 */
public abstract class Item {
}
