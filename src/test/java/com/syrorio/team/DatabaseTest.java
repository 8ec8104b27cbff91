package com.syrorio.team;

import android.database.sqlite.SQLiteDatabase;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

/** An older ShopStore.db is upgraded by onUpgrade without losing its rows. */
public class DatabaseTest extends AppTest {

    @Test
    public void olderDatabaseIsUpgradedKeepingItsProducts() {
        addProduit("Peas", 3);
        String path = db().getPath();
        // Make it a version 9 database: no shopping-list table, no shopping-list column on products.
        SQLiteDatabase old = SQLiteDatabase.openDatabase(path, null, SQLiteDatabase.OPEN_READWRITE);
        old.execSQL("DROP TABLE table_listecourses");
        old.execSQL("ALTER TABLE table_produits DROP COLUMN IDLISTECOURSES");
        old.setVersion(9);
        old.close();

        SQLiteDatabase upgraded = new com.syrorio.team.basededonnees.SQLiteInstructions(RuntimeEnvironment.getApplication()).open();

        assertEquals(10, upgraded.getVersion());
        assertEquals("3", value("select QTE_PRODUIT from table_produits where NOM_PRODUIT = ?", "Peas"));
        // The new table and column are there (the queries throw otherwise).
        upgraded.rawQuery("select IDLISTECOURSES from table_produits", null).close();
        assertNotNull(value("select count(*) from table_listecourses"));
        upgraded.close();
    }
}
