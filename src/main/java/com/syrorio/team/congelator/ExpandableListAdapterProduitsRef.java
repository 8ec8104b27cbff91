/*
 * Feeds an expandable list in which each group title maps to a list of product items and to a
 * checked flag. The constructor reads the display preferences and the calling-app identifier once,
 * so preference changes reach the list only through a new adapter. getGroupView builds each header
 * with its group check box, or returns an empty header when the list was opened from certain
 * search or widget callers. getChildView inflates a one-line or two-line item layout chosen from
 * SwitchView settings, and setFieldsDisplay then keeps only the name and my-products groups
 * visible. The method then colours, sizes and sets the font of the texts, and copies every item
 * field into the row, including fields inside hidden groups.
 */
package com.syrorio.team.congelator;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.Typeface;
import android.preference.PreferenceManager;
import android.util.Log;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.syrorio.team.R;
import com.syrorio.team.blistes.ItemGeneric;
import com.syrorio.team.blistes.SwitchView;

import java.util.HashMap;
import java.util.List;

public class ExpandableListAdapterProduitsRef extends ExpandableListAdapterGeneric
                                              implements ConstantesInterface, ConstantesBDDInterface
{
    // Fields.
    // =================================================================================
    private Context								_context;
    /**
     * Group positions index this list, and each title is the key into _listDataChild and
     * _listGroupIsChecked.
     */
    private List<String>						_listDataHeader; // group titles
    /**
     * Every title in _listDataHeader needs an entry here, or getChild and getChildrenCount throw
     * NullPointerException when they use the missing list.
     */
    private HashMap<String, List<ItemGeneric>>	_listDataChild;
    /**
     * Only the exact value "Y" ticks a group's box; a non-FILLER title with no entry here makes
     * getGroupView throw NullPointerException.
     */
    private HashMap<String, String>				_listGroupIsChecked;             // "Y" : group checked
    /**
     * Overwritten on every group and child bind with the typeface for myPrefFontPos; the field
     * only holds the last result.
     */
    private Typeface							myCustomFont                    = null;
    private int									myTextStyle                     = 0;
    //
    private String                              myWidgetCalling                 = "";
    //
    private MyApplicationContext                myAppSave                       = null;
    /**
     * Colour int from preferences, used as the item background and as the header text colour of
     * non-FILLER groups.
     */
    private int                         myPrefDisplayCodeCouleurListeProduitsRef = 0;
    private ACommonClass                myCommonClass;
    //
    private SwitchView                  mySwitchView                = null;
    /**
     * SwitchView slot from preferences; BaseActivity uses it to pick the line count and line flags
     * for items.
     */
    private int							mySwitchViewPosProduitsRef  = 0;
    private int							mySwitchViewMaxProduitsRef  = 0;
    /**
     * Screen mode name, "Small" when unset, also passed to BaseActivity.getSwitchView.
     */
    private String                      myScreenMode                = "";
    /**
     * This count and the line flags below are refreshed only when getChildView inflates a new
     * view; a recycled row is rebound with whatever the last inflation left here.
     */
    private int                         myNbLines                   = 0;
	private int							myNbLinesMax				= 0;
    private boolean                     myLineAvecUnite             = true;
    private boolean                     myLineAvecData              = true;
    private boolean                     myLineAvecPeremption        = true;
    private boolean                     myLineAvecPortion           = true;
    //
    private Float                       myPrefTaillePolice          = c_floatZero;
    /**
     * Font index handed to ACommonClass.setCustomFont on each bind.
     */
    private String                      myPrefFontPos               = "";
    private String                      myPrefDisplayCouleurPolice  = "";
    private int                         myPrefDisplayCodeCouleurPolice = 0;
    // =================================================================================

    
    // =================================================================================
    // Constructors.
    // =================================================================================
    public ExpandableListAdapterProduitsRef(final  Context                             contextSrc,
    										final  List<String>                        listDataHeaderSrc,
    										final  HashMap<String, List<ItemGeneric>>  listDataChildSrc,
    										final  HashMap<String, String>			   listGroupIsCheckedSrc)
    {
    	// entry_log has an empty body, so these calls have no effect beyond building the argument.
    	ExpandableListAdapterProduitsRef.entry_log("");
    	
        _context = contextSrc;
        _listDataHeader = listDataHeaderSrc;
        _listDataChild = listDataChildSrc;
        // The lists and maps are kept by reference, so the owner's later changes show in views
        // built afterwards.
        _listGroupIsChecked = listGroupIsCheckedSrc;
		
		// Get prefs values.
		// +++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++
		SharedPreferences shared_pref = PreferenceManager.getDefaultSharedPreferences(_context);
        //
        myPrefDisplayCodeCouleurListeProduitsRef = 	shared_pref.getInt("prefDisplayCouleurListeProduitsRefCode", -8825528);
        //
		mySwitchViewPosProduitsRef = shared_pref.getInt("prefSwitchViewPosProduitsRefLines", 1);
		mySwitchViewMaxProduitsRef = shared_pref.getInt("prefSwitchViewMaxProduitsRefLines", 1);
		myScreenMode         = shared_pref.getString("prefScreenMode"         , "Small");
        //
        if (mySwitchView == null)  
        {
        	// Starting instance that BaseActivity.getSwitchView later receives and replaces with
        	// its return value.
        	mySwitchView = new SwitchView();
        }
        //
        myPrefDisplayCouleurPolice = shared_pref.getString("prefDisplayCouleurListeProduitsRefPos", "19");
        myPrefDisplayCodeCouleurPolice = shared_pref.getInt   ("prefDisplayCouleurListeProduitsRefCode", -8825528);
        myPrefTaillePolice             = shared_pref.getFloat ("prefDisplayTaillePolice", c_floatZero);
        myPrefFontPos                  = shared_pref.getString("prefDisplayFontPos", "0");
        //
		if (myAppSave == null)
		{
			// The application object must be a MyApplication, or this cast throws
			// ClassCastException; its saved context holds the identifier of the caller that opened
			// the list.
			myAppSave   = ((MyApplication)_context.getApplicationContext()).getContext();
		}
		myWidgetCalling = myAppSave.getSaveCallingApp();
		// 
		if (myWidgetCalling == null)
		{
			// Normalised to an empty string so getGroupView can call equals on it without a null
			// check.
			myWidgetCalling = "";
		}
		// +++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++
    }
    // =================================================================================

    // Methods.
    // =================================================================================
    @Override
    public Object getChild(int groupPosition, int childPosition)
    {
    	// Resolves the group title first, then indexes that title's child list; an out-of-range
    	// position throws IndexOutOfBoundsException.
    	return this._listDataChild.get(this._listDataHeader.get(groupPosition)).get(childPosition);
    }
	// =================================================================================

	// =================================================================================
    // Only the product name and the "my products" check are shown in this list.
    @Override
    public void setFieldsDisplay(
    	final View    itemView,
    	final int     nbLines,
    	final boolean lineAvecUnite,
    	final boolean lineAvecData,
    	final boolean lineAvecPeremption,
    	final boolean lineAvecPortion)
    {
    	ExpandableListAdapterProduitsRef.entry_log("");
    	
        LinearLayout groupeHidden              = (LinearLayout) itemView.findViewById(R.id.groupeHidden);
        LinearLayout groupeNomProduit          = (LinearLayout) itemView.findViewById(R.id.groupeNomProduit);
        LinearLayout groupePanier              = (LinearLayout) itemView.findViewById(R.id.groupePanier);
        LinearLayout groupeMyProducts          = (LinearLayout) itemView.findViewById(R.id.groupeMyProducts);
        LinearLayout groupePeremption          = (LinearLayout) itemView.findViewById(R.id.groupePeremption);
        LinearLayout groupePrix                = (LinearLayout) itemView.findViewById(R.id.groupePrix);
        LinearLayout groupeQtePanierAvecUnite  = (LinearLayout) itemView.findViewById(R.id.groupeQtePanierAvecUnite);
        LinearLayout groupeQtePanierSansUnite  = (LinearLayout) itemView.findViewById(R.id.groupeQtePanierSansUnite);
        LinearLayout groupeQteProduitAvecUnite = (LinearLayout) itemView.findViewById(R.id.groupeQteProduitAvecUnite);
        LinearLayout groupeQteProduitSansUnite = (LinearLayout) itemView.findViewById(R.id.groupeQteProduitSansUnite);
        //
        int sizeNomProduit = 80;
        // Only nbLines changes the result here. Example: nbLines 1 or 2 keeps size 80 for the name
        // group, while 0 or 3 drops it to 35.
        switch (nbLines)
        {
            case 1:
            case 2:
                break;
            default:
                sizeNomProduit = 35;
                break;
        }
        // displayFieldGroup and hideFieldGroup come from ExpandableListAdapterGeneric; the name
        // and my-products groups get a size, every other group is hidden, including groupePanier
        // and groupeHidden.
        displayFieldGroup(groupeNomProduit, sizeNomProduit);
        displayFieldGroup(groupeMyProducts, 15);
        hideFieldGroup(groupeQteProduitAvecUnite);
        hideFieldGroup(groupeQteProduitSansUnite);
        hideFieldGroup(groupeQtePanierAvecUnite);
        hideFieldGroup(groupeQtePanierSansUnite);
        hideFieldGroup(groupePeremption);
        hideFieldGroup(groupePrix);
        hideFieldGroup(groupePanier);
        hideFieldGroup(groupeHidden);
    }
	// =================================================================================
    
	// =================================================================================
    @Override
    public long getChildId(int groupPosition, int childPosition)
    {
        // Ids are plain positions, matching hasStableIds returning false: a child's id changes
        // when items before it are added or removed.
        return childPosition;
    }
	// =================================================================================

	// =================================================================================
    @Override
    public View getChildView(
    	final int	    groupPosition,
    	final int	    childPosition,
    	final boolean	isLastChild,
    	final View	    pConvertView,
    	final ViewGroup parent)
    {
    	ExpandableListAdapterProduitsRef.entry_log("");
    	
        // The cast assumes every child list holds ItemGeneric objects.
        final ItemGeneric	childText     = (ItemGeneric) getChild(groupPosition, childPosition);
        View				m_ItemView    = pConvertView;
        LayoutInflater		inflater      = null;

        // SwitchView settings are read only when a row is inflated, so the one-line or two-line
        // layout stays fixed for that view through all its recycling.
        if (m_ItemView == null)
        {
            inflater = (LayoutInflater)this._context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			//
			mySwitchView = BaseActivity.getSwitchView(mySwitchViewPosProduitsRef, myScreenMode, mySwitchView);
			//
			myNbLines            = mySwitchView.getNbLines();
			//
			myLineAvecUnite      = mySwitchView.getLineAvecUnite();
			myLineAvecData       = mySwitchView.getLineAvecData();
			//
			mySwitchView = BaseActivity.getSwitchViewData(mySwitchViewPosProduitsRef, mySwitchView);
			//
			myLineAvecPeremption = mySwitchView.getLineAvecPeremption();
			myLineAvecPortion    = mySwitchView.getLineAvecPortion();
	        //
	        if (myNbLines == 1)
	        {
	            m_ItemView = inflater.inflate(R.layout.view_by_c___item_1_line, null);
	        }
	        else
	        {
	            m_ItemView = inflater.inflate(R.layout.view_by_c___item_2_lines, null);
	        }
        }
        
        // Background color.
        // +++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++
        m_ItemView.setBackgroundColor(myPrefDisplayCodeCouleurListeProduitsRef);
        //
        setFieldsDisplay(m_ItemView, myNbLines, myLineAvecUnite, myLineAvecData, 
        				 myLineAvecPeremption, myLineAvecPortion);
    
    	setFieldsDisplay(m_ItemView, myNbLines, myLineAvecUnite, myLineAvecData, false, false);
        // +++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++
        
        //
        TextView    itemNomProduit              = (TextView)    m_ItemView.findViewById(R.id.itemNomProduit);
        // Every view is looked up and filled even when its group is hidden, so the row carries the
        // item's id, quantities and positions without showing them.
        CheckBox    itemCheckImage1             = (CheckBox)    m_ItemView.findViewById(R.id.itemCheckPanier);
        CheckBox    itemCheckImage2             = (CheckBox)    m_ItemView.findViewById(R.id.itemCheckMyProducts);
        TextView    itemPeremption              = (TextView)    m_ItemView.findViewById(R.id.itemPeremption);
        TextView    itemPrixProduit             = (TextView)    m_ItemView.findViewById(R.id.itemPrixProduit);
        TextView    itemQtePanierAvec           = (TextView)    m_ItemView.findViewById(R.id.itemQtePanierAvec);
        TextView    itemUniteQtePanierAvec      = (TextView)    m_ItemView.findViewById(R.id.itemUniteQtePanierAvec);
        TextView    itemQtePanierSans           = (TextView)    m_ItemView.findViewById(R.id.itemQtePanierSans);
        TextView    itemQteProduitAvec         = (TextView)     m_ItemView.findViewById(R.id.itemQteProduitAvec);
        TextView    itemUniteQteProduitAvec    = (TextView)     m_ItemView.findViewById(R.id.itemUniteQteProduitAvec);
        TextView    itemQteProduitSans         = (TextView)     m_ItemView.findViewById(R.id.itemQteProduitSans);
        TextView    itemIdProduit               = (TextView)    m_ItemView.findViewById(R.id.itemIdProduit);
        TextView    itemIsStriked               = (TextView)    m_ItemView.findViewById(R.id.itemIsStriked);
        //
        TextView    itemQtePortion              = (TextView)    m_ItemView.findViewById(R.id.itemQtePortion);
        TextView    itemQtePart                 = (TextView)    m_ItemView.findViewById(R.id.itemQtePart);
        TextView    itemQteSeuil                = (TextView)    m_ItemView.findViewById(R.id.itemQteSeuil);
        TextView    itemIsAlerteActive          = (TextView)    m_ItemView.findViewById(R.id.itemIsAlerteActive);
        //
        TextView    itemPosCategorie            = (TextView)    m_ItemView.findViewById(R.id.itemPosCategorie);
        TextView    itemPosRangement            = (TextView)    m_ItemView.findViewById(R.id.itemPosRangement);
        TextView    itemPosRayon                = (TextView)    m_ItemView.findViewById(R.id.itemPosRayon);
        TextView    itemPosPeremption           = (TextView)    m_ItemView.findViewById(R.id.itemPosPeremption);
    
        // Display Zone Couleur.
        // +++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++
        itemNomProduit.setTextColor(myPrefDisplayCodeCouleurPolice);
        itemPeremption.setTextColor(myPrefDisplayCodeCouleurPolice);
        itemPrixProduit.setTextColor(myPrefDisplayCodeCouleurPolice);
        itemQtePanierAvec.setTextColor(myPrefDisplayCodeCouleurPolice);
        itemQtePanierSans.setTextColor(myPrefDisplayCodeCouleurPolice);
        itemQteProduitAvec.setTextColor(myPrefDisplayCodeCouleurPolice);
        itemQteProduitSans.setTextColor(myPrefDisplayCodeCouleurPolice);
        // +++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++
    
		// Text sizes.
        // +++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++
    	if (myPrefTaillePolice.compareTo(c_floatZero) != 0)
    	{
	        // Runs only when the preference differs from c_floatZero; scaled-pixel units mean the
	        // system font scale also applies to the chosen size.
	        itemNomProduit.setTextSize(TypedValue.COMPLEX_UNIT_SP, myPrefTaillePolice.floatValue());
	        itemPeremption.setTextSize(TypedValue.COMPLEX_UNIT_SP, myPrefTaillePolice.floatValue());
	        itemPrixProduit.setTextSize(TypedValue.COMPLEX_UNIT_SP, myPrefTaillePolice.floatValue());
	        itemQtePanierAvec.setTextSize(TypedValue.COMPLEX_UNIT_SP, myPrefTaillePolice.floatValue());
	        itemQtePanierSans.setTextSize(TypedValue.COMPLEX_UNIT_SP, myPrefTaillePolice.floatValue());
	        itemQteProduitAvec.setTextSize(TypedValue.COMPLEX_UNIT_SP, myPrefTaillePolice.floatValue());
	        itemQteProduitSans.setTextSize(TypedValue.COMPLEX_UNIT_SP, myPrefTaillePolice.floatValue());
    	}
        // +++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++
		
        //
        // Font.
		// +++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++
        if (myCommonClass == null)
        {
            // Created on first use and kept for the adapter's life; group and child binds share
            // it.
            myCommonClass = new ACommonClass();
        }
        // The typeface is fetched again on each bind, and child rows always use the normal style.
        myCustomFont = myCommonClass.setCustomFont(_context, myPrefFontPos);
            // Font.
    		myTextStyle = Typeface.NORMAL;
            // Set the font for the text
            itemNomProduit.setTypeface(myCustomFont, myTextStyle);
            itemPeremption.setTypeface(myCustomFont, myTextStyle);
            itemPrixProduit.setTypeface(myCustomFont, myTextStyle);
            itemQtePanierAvec.setTypeface(myCustomFont, myTextStyle);
            itemQtePanierSans.setTypeface(myCustomFont, myTextStyle);
            itemQteProduitAvec.setTypeface(myCustomFont, myTextStyle);
            itemQteProduitSans.setTypeface(myCustomFont, myTextStyle);
		// +++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++
        	           
        itemNomProduit.setText(childText.getNomProduit());
        
        //
        if (childText.getIsCheckedPanier().equals("X"))
        {
        	// Only the exact string "X" ticks the box and any other value unticks it; a null value
        	// throws NullPointerException. Setting false explicitly clears a tick left by a
        	// recycled row.
        	itemCheckImage1.setChecked(true);
        }
        else
        {
        	itemCheckImage1.setChecked(false);
        }
        //
        if (childText.getIsCheckedMyProducts().equals("X"))
        {
        	// Same "X" rule for the my-products box, with the same reason for the explicit false.
        	itemCheckImage2.setChecked(true);
        }
        else
        {
        	itemCheckImage2.setChecked(false);
        }
        //
        itemPeremption.setText(childText.getPeremption());
        // String.valueOf turns the numeric getters into text; a bare int given to setText would be
        // taken as a string resource id.
        itemQtePanierAvec.setText(String.valueOf(childText.getQtePanierAvec()));
        itemUniteQtePanierAvec.setText(childText.getUniteQtePanierAvec());
        itemQtePanierSans.setText(String.valueOf(childText.getQtePanierSans()));
        itemQteProduitAvec.setText(String.valueOf(childText.getQteProduitAvec()));
        itemUniteQteProduitAvec.setText(String.valueOf(childText.getUniteQteProduitAvec()));
        itemQteProduitSans.setText(String.valueOf(childText.getQteProduitSans()));
        itemIdProduit.setText(String.valueOf(childText.getIdProduit() ));
        itemIsStriked.setText(childText.getIsStriked());
        //
        itemQtePortion.setText(String.valueOf(childText.getQtePortion()));
        itemQtePart.setText(String.valueOf(childText.getQtePart()));
        itemQteSeuil.setText(String.valueOf(childText.getSeuilAlerteQte()));
        itemIsAlerteActive.setText(String.valueOf(childText.getIsAlerteActive()));
        //
        itemPosCategorie.setText(String.valueOf(childText.getPosCategorie()));
        itemPosRangement.setText(String.valueOf(childText.getPosRangement()));
        itemPosRayon.setText(String.valueOf(childText.getPosRayon()));
        itemPosPeremption.setText(childText.getPosPeremption());
           
        // The same view object is returned whether it was inflated here or recycled.
        return m_ItemView;
    }
	// =================================================================================
        
	// =================================================================================
    @Override
    public int getChildrenCount(int groupPosition)
    {
    	ExpandableListAdapterProduitsRef.entry_log("");
    	
        return this._listDataChild.get(this._listDataHeader.get(groupPosition)).size();
    }
	// =================================================================================

	// =================================================================================
    @Override
    public Object getGroup(int groupPosition)
    {
    	ExpandableListAdapterProduitsRef.entry_log("");
    	
        // Returns the title itself; getGroupView casts it back to String.
        return this._listDataHeader.get(groupPosition);
    }
	// =================================================================================

	// =================================================================================
    @Override
    public int getGroupCount()
    {
    	ExpandableListAdapterProduitsRef.entry_log("");
    	
        return this._listDataHeader.size();
    }
	// =================================================================================

	// =================================================================================
    @Override
    public long getGroupId(int groupPosition)
    {
        // Group positions serve as ids, as child positions do.
        return groupPosition;
    }
	// =================================================================================

	// =================================================================================
    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent)
    {
    	ExpandableListAdapterProduitsRef.entry_log("");
        
        String			headerTitle = "";
        View			m_ItemView  = null ;
        LayoutInflater	inflater    = null;
        
        // convertView is not used: a new header view is inflated on every call.
        inflater = (LayoutInflater)this._context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        //
        if ( myWidgetCalling.equals("widgetSearch")
        	|| myWidgetCalling.equals("widgetMicro_")
        	|| myWidgetCalling.equals("appliSearch_") )
        {
        	// For these three caller identifiers, each header becomes the empty group layout, and
        	// no title or check state is bound.
        	m_ItemView = inflater.inflate(R.layout.view_by_b_group_empty, null);
            return m_ItemView;
        }

        m_ItemView = inflater.inflate(R.layout.view_by_b_group_produits_ref, null);
        LinearLayout layoutProduitsRef = (LinearLayout) m_ItemView.findViewById(R.id.linearGroupeProduitsRef);
        // The header background is white, so a title drawn in white below blends into it.
        layoutProduitsRef.setBackgroundColor(Color.WHITE);
        
        headerTitle = (String) getGroup(groupPosition);
        final TextView tvGroupTextView = (TextView) m_ItemView.findViewById(R.id.tvGroupTextView);

		// Text sizes.
        // +++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++
    	if (myPrefTaillePolice.compareTo(c_floatZero) != 0)
    	{
    		tvGroupTextView.setTextSize(TypedValue.COMPLEX_UNIT_SP, myPrefTaillePolice.floatValue());
    	}
        // +++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++
    	
        if (headerTitle.startsWith("FILLER"))
        {
			// Titles starting with FILLER get white text on the white header; e.g. "FILLER_1"
			// shows as a blank row, while other titles use the list colour preference.
			tvGroupTextView.setTextColor(Color.WHITE);
        }
        else
        {
			tvGroupTextView.setTextColor(myPrefDisplayCodeCouleurListeProduitsRef);
        }

        //
        String groupIsChecked = (String) _listGroupIsChecked.get(_listDataHeader.get(groupPosition));
        //
        // Font.
		// +++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++
		if (myCommonClass == null)
        {
            myCommonClass = new ACommonClass();
        }
		// Expanded groups show their title in bold and collapsed ones in the normal style.
		myCustomFont = myCommonClass.setCustomFont(_context, myPrefFontPos);
			// Font.
	    	if (isExpanded)
	        {
	    		myTextStyle = Typeface.BOLD;
	        }
	    	else
	    	{
	    		myTextStyle = Typeface.NORMAL;
	    	}
	        // Set the font for the text.
	        tvGroupTextView.setTypeface(myCustomFont, myTextStyle);
		// +++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++
    	
        tvGroupTextView.setText(headerTitle);
        
        //
        final CheckBox checkMyProductsGroup = (CheckBox) m_ItemView.findViewById(R.id.CheckMyProductsGroup);
        // FILLER headers leave the box at its layout default and never read their
        // _listGroupIsChecked value; every other header needs a non-null entry there.
        if (!headerTitle.startsWith("FILLER"))
        {
            // Only "Y" ticks the box; any other value unticks it.
            if (groupIsChecked.equals("Y"))
            {
            	checkMyProductsGroup.setChecked(true);
            }
            else
            {
            	checkMyProductsGroup.setChecked(false);
            }
        }
        
        return m_ItemView;
    }
	// =================================================================================

	// =================================================================================
    @Override
    public boolean areAllItemsEnabled()
    {
        return true;
    }
	// =================================================================================

	// =================================================================================
    @Override
    public boolean hasStableIds()
    {
        return false;
    }
	// =================================================================================
    	
	// =================================================================================
    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition)
    {
        // Returning true lets the expandable list deliver child click events for every row.
        return true;
    }
	// =================================================================================
        
	// =================================================================================
    @Override
    public void exit_log(String msg_pre)
    {
		// The trace is built only to find the caller: element 0 is exit_log itself and element 1
		// is the method that called it.
		StackTraceElement[] aStack = new Throwable().fillInStackTrace().getStackTrace();

		// Logs at error level under the tag "myEXIT " with the caller's position, the message, and
		// the caller's class and method, minus the package prefix; e.g. exit_log("done") from
		// getGroupView ends with "done - ExpandableListAdapterProduitsRef.getGroupView".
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
