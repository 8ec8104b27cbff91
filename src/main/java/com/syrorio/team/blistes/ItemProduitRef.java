package com.syrorio.team.blistes;

public class ItemProduitRef extends ItemGeneric {
}
