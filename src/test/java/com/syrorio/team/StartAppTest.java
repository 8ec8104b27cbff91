/*
 * Checks a first launch through the shared startMain. The pager must rest on page 0, the adapter's
 * page 0 must be the product view, the launcher activity must be finishing, and a non-deleted
 * storage label must exist.
 */
package com.syrorio.team;

import android.support.v4.view.ViewPager;

import com.syrorio.team.congelator.BaseFragmentsSliderActivity;
import com.syrorio.team.congelator.FrgViewByProduits__;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

public class StartAppTest extends AppTest {

    /** A fresh launch seeds the default labels and ends on the stock page of the main screen. */
    @Test
    public void freshLaunchOpensTheStockPage() {
        BaseFragmentsSliderActivity slider = startMain();
        ViewPager pager = slider.findViewById(R.id.vpgFragmentSlider);
        assertEquals(0, pager.getCurrentItem());
        // The cast expects the pager's adapter to be a FrgPageAdapter, and fails with
        // ClassCastException if it is any other type.
        assertTrue(((com.syrorio.team.congelator.FrgPageAdapter) pager.getAdapter()).getItem(0) instanceof FrgViewByProduits__);
        assertTrue(launcher.isFinishing());
        assertNotNull(value("select NOM_RANGEMENT from table_rangements where IS_DELETED <> 'X'"));
    }
}
