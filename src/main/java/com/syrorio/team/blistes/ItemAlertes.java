/*
 * Adds no members of its own and inherits everything from ItemGeneric.
 */
package com.syrorio.team.blistes;

public class ItemAlertes extends ItemGeneric {
}
