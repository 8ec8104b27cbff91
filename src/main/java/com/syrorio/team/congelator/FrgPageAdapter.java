/*
 * Serves a caller-supplied list of fragments to a view pager and remembers which fragment is the
 * primary page. Each time the pager calls setPrimaryItem, the adapter records the fragment and its
 * position. It then casts the fragment into one of three typed references, chosen by position 0, 1
 * or 2. The typed getters hand those fragments out without further casting, and each returns null
 * until its page has been primary once. Page 2 is stored only for certain calling-app identifiers,
 * which are read from the application context on every call.
 */
package com.syrorio.team.congelator;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.util.Log;
import android.view.ViewGroup;

import java.util.List;
import java.util.Vector;

public class FrgPageAdapter extends FragmentPagerAdapter implements ConstantesInterface, ConstantesBDDInterface
{
	// Fields.
	// =================================================================================
	private Fragment            mCurrentFragment;
	/**
	 * Position of mCurrentFragment; the two are updated together, and only when a different
	 * fragment becomes primary.
	 */
	private int                 mCurrentFragmentPos;
	//
	private FrgViewByProduits__ mCurrentFrgProduits;
	private FrgViewByCourses___ mCurrentFrgCourses;
	/**
	 * Each typed reference keeps the last fragment that was primary at its position, even after
	 * the user moves to another page.
	 */
	private FrgViewByReferences mCurrentFrgProduitsRef;
	// =================================================================================

	// =================================================================================
    private List				fragments       = new Vector();
    private Context             myContext       = null;
    // =================================================================================
    		
	// =================================================================================
    public FrgPageAdapter(final FragmentManager fragmentManagerSrc,
    					  final List			pFragmentsSrc,
    					  final Context 		contextSrc)
    {
        super(fragmentManagerSrc);
        // entry_log has an empty body, so these calls have no effect.
        entry_log("");
        
        this.fragments = pFragmentsSrc;
        this.myContext = contextSrc;
    }
	// =================================================================================

	// =================================================================================
	public int getCurrentFragmentPosition()
	{
		entry_log("");
		
		return mCurrentFragmentPos;
	}
	// =================================================================================

	// =================================================================================
	public Fragment getCurrentFragment()
	{
		entry_log("");
		
		return mCurrentFragment;
	}
	// =================================================================================

	// =================================================================================
	public FrgViewByCourses___ getCurrentFrgCourses()
	{
		entry_log("");
		
		return mCurrentFrgCourses;
	}
	// =================================================================================

	// =================================================================================
	public FrgViewByProduits__ getCurrentFrgProduits()
	{
		entry_log("");
		
		return mCurrentFrgProduits;
	}
	// =================================================================================

	// =================================================================================
	public FrgViewByReferences getCurrentFrgProduitsRef()
	{
		entry_log("");
		
		return mCurrentFrgProduitsRef;
	}
	// =================================================================================

	// =================================================================================
    @SuppressWarnings("static-access")
    @Override
    public void setPrimaryItem(ViewGroup container, int position, Object object)
    {
        entry_log("");
        
   		// The application object must be a MyApplication; a null identifier becomes an empty
   		// string so the equals calls below cannot throw.
   		String saveCallingApp = ((MyApplication)myContext.getApplicationContext()).getContext().getSaveCallingApp();
		if (saveCallingApp == null)
		{
			saveCallingApp = "";
        }

        // Override so that get{Current}Fragment() returns our Fragment
        if (getCurrentFragment() != object)
        {
        	// Reference comparison: a repeated call with the same fragment leaves the stored
        	// position untouched.
        	mCurrentFragment    = ((Fragment)object);
	        mCurrentFragmentPos = position;
        }
        
        // Each cast assumes this list order: a FrgViewByProduits__ at 0, a FrgViewByCourses___ at
        // 1 and a FrgViewByReferences at 2; any other order throws ClassCastException.
        switch (position)
        {
            case 0 : // Produits
            	
            	mCurrentFrgProduits = (FrgViewByProduits__)object;
        
            	break;
        
            case 1 : // Courses
            	
            	mCurrentFrgCourses   = (FrgViewByCourses___)object;
            	
            	break;
            
            case 2 : // Produits de référence

            	// For any other identifier, mCurrentFrgProduitsRef keeps its earlier value, or
            	// null if it was never set; e.g. "widgetSearch" leaves it unchanged.
            	if (   saveCallingApp.equals("")             || saveCallingApp.equals("appliSearch_")
            		|| saveCallingApp.equals("widgetHome___") || saveCallingApp.equals("widgetCourses") )
        		{
            		mCurrentFrgProduitsRef = (FrgViewByReferences)object;
        		}
                //
         		break;
         		
            default:
            	break;
        
        }
        
        // The base class call runs last, after the references are updated.
        super.setPrimaryItem(container, position, object);
    }
	// =================================================================================

	// =================================================================================
    @Override
    public Fragment getItem(final int pos)
    {
        entry_log("");
        
        // Returns the element at that index, so pages appear in list order; an index outside the
        // list throws.
        return (Fragment) this.fragments.get(pos);
    }
	// =================================================================================

	// =================================================================================
    @Override
    public int getCount()
    {
        // The page count is the list size, read again on every call.
        entry_log("@@@" + this.fragments.size() + "@@@");
        
        return this.fragments.size();
    }
	// =================================================================================

	// =================================================================================
    public void exit_log(String msg_pre)
    {
		// The trace exists only to identify the caller, which is element 1.
		StackTraceElement[] aStack = new Throwable().fillInStackTrace().getStackTrace();

		// Error-level log under "myEXIT " with the caller's position, the message, and its class
		// and method without the package prefix.
		Log.e("myEXIT ", " (" + aStack[1].getLineNumber() + ")        " + msg_pre + " - " + aStack[1].getClassName().replace("com.syrorio.team.congelator.", "") + "." + aStack[1].getMethodName()  );
    }
	// =================================================================================

	// =================================================================================
    public static void entry_log(String msg_pre)
    {
    }
	// =================================================================================
}
// =====================================================================================
