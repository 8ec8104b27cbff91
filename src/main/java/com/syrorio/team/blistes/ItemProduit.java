package com.syrorio.team.blistes;

public class ItemProduit extends ItemGeneric {
}
