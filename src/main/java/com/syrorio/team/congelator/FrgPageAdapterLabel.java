/*
 * Serves a caller-supplied list of fragments to a view pager, as FrgPageAdapter does. It files the
 * primary fragment under a typed reference chosen by the current label in the application's saved
 * context, not by page position. On each setPrimaryItem call it fetches that saved context once
 * and records the fragment and position when they change. It then switches on the label to fill
 * one of six typed references. The typed getters return null until a page has been primary under
 * the matching label. Because each cast trusts the label, the saved label has to match the type of
 * the fragment being shown.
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

public class FrgPageAdapterLabel extends FragmentPagerAdapter implements ConstantesInterface, ConstantesBDDInterface
{
	// Fields
	// =================================================================================
	private Fragment                     mCurrentFragment;
	/**
	 * Position of mCurrentFragment; updated only when a different fragment becomes primary.
	 */
	private int                          mCurrentFragmentPos;
	
    /**
     * Application-wide saved context, fetched on the first setPrimaryItem call and reused after
     * that.
     */
    private MyApplicationContext         myAppSave                       = null;
    //
    private String                       myCurrentLabel                  = "";
    // =================================================================================

	// =================================================================================
	private DragFragmentUniteQte_		 mCurrentFrgUniteQte_;
	/**
	 * Each typed reference keeps the last fragment that was primary while its label was current.
	 */
	private DragFragmentListeCourses     mCurrentFrgListeCourses;
	private DragFragmentMagasin          mCurrentFrgMagasin;
	private DragFragmentRangement        mCurrentFrgRangement;
	private DragFragmentRayon____        mCurrentFrgRayon____;
	private DragFragmentCategorie        mCurrentFrgCategorie;
	// =================================================================================

	// =================================================================================
    private List						 fragments = new Vector();
    private Context             		 myContext = null;
    // =================================================================================
    		
	// =================================================================================
    public FrgPageAdapterLabel(final FragmentManager fragmentManagerSrc,
			                   final List			 pFragmentsSrc,
			                   final Context 		 contextSrc)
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
	public DragFragmentUniteQte_ getCurrentFrgUniteQte()
	{
		entry_log("");
		
		return mCurrentFrgUniteQte_;
	}
	// =================================================================================

	// =================================================================================
	public DragFragmentListeCourses getCurrentFrgListeCourses()
	{
		entry_log("");
		
		return mCurrentFrgListeCourses;
	}
	// =================================================================================

	// =================================================================================
	public DragFragmentMagasin getCurrentFrgMagasin()
	{
		entry_log("");
		
		return mCurrentFrgMagasin;
	}
	// =================================================================================

	// =================================================================================
	public DragFragmentRangement getCurrentFrgRangement()
	{
		entry_log("");
		
		return mCurrentFrgRangement;
	}
	// =================================================================================

	// =================================================================================
	public DragFragmentRayon____ getCurrentFrgRayon____()
	{
		entry_log("");
		
		return mCurrentFrgRayon____;
	}
	// =================================================================================

	// =================================================================================
	public DragFragmentCategorie getCurrentFrgCategorie()
	{
		entry_log("");
		
		return mCurrentFrgCategorie;
	}
	// =================================================================================

	// =================================================================================
    @SuppressWarnings("static-access")
    @Override
    public void setPrimaryItem(ViewGroup container, int position, Object object)
    {
        entry_log("");
        
        if (myAppSave == null)
        {
        	// The cast requires the application object to be a MyApplication.
        	myAppSave = ((MyApplication)myContext.getApplicationContext()).getContext();
        }
   		myAppSave.getSaveCallingApp();
        
        // Override so that get{Current}Fragment() returns our Fragment
        if (getCurrentFragment() != object)
        {
        	// Stored only when a different fragment object arrives, so repeated calls for the same
        	// page keep the recorded position.
        	mCurrentFragment    = ((Fragment)object);
	        mCurrentFragmentPos = position;
        }
        
		// The label is read fresh on each call, so a label change takes effect on the next call
		// even for the same page.
		myCurrentLabel = myAppSave.getSaveCurrentLabel();
		
        // A switch on a String throws NullPointerException when the label is null; an unknown
        // label such as "Autre" leaves all six references unchanged.
        switch (myCurrentLabel)
        {
            case "UniteQte" :
            	
            	// Each cast trusts the label and throws ClassCastException on a mismatch; e.g.
            	// label "Magasin" with a DragFragmentRayon____ page fails at that case.
            	mCurrentFrgUniteQte_ = (DragFragmentUniteQte_)object;
        
            	break;
        
            case "ListeCourses" :
            	
            	mCurrentFrgListeCourses = (DragFragmentListeCourses)object;
        
            	break;
        
            case "Magasin" :
            	
                	mCurrentFrgMagasin = (DragFragmentMagasin)object;
            
            	break;
        
            case "Rangement" :
            	
                	mCurrentFrgRangement = (DragFragmentRangement)object;
            
            	break;
        
            case "Rayon" :
            	
                	mCurrentFrgRayon____ = (DragFragmentRayon____)object;
            
            	break;
            
            case "Categorie" :
         		
        		mCurrentFrgCategorie = (DragFragmentCategorie)object;
            
         		break;
         		
            default:
            	break;
        
        }
        
        // The base class call runs after the references are recorded.
        super.setPrimaryItem(container, position, object);
    }
	// =================================================================================

	// =================================================================================
    @Override
    public Fragment getItem(final int pos)
    {
        entry_log("");
        
        // Returns the fragment at that index of the caller's list; an index outside the list
        // throws.
        return (Fragment)this.fragments.get(pos);
    }
	// =================================================================================

	// =================================================================================
    @Override
    public int getCount()
    {
        entry_log("@@@" + this.fragments.size() + "@@@");
        
        // The page count is recomputed from the list size on every call.
        return this.fragments.size();
    }
	// =================================================================================

	// =================================================================================
    public void exit_log(String msg_pre)
    {
		// Element 1 of the trace is the method that called exit_log, whose class and method end up
		// in the log line.
		StackTraceElement[] aStack = new Throwable().fillInStackTrace().getStackTrace();

		Log.e("myEXIT ", " (" + aStack[1].getLineNumber() + ")    " + msg_pre + " - " + aStack[1].getClassName().replace("com.syrorio.team.congelator.", "") + "." + aStack[1].getMethodName()  );
    }
	// =================================================================================

	// =================================================================================
    public static void entry_log(String msg_pre)
    {
    }
	// =================================================================================
}
// =====================================================================================
