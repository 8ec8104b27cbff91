/*
 * Drag-and-drop list adapter over (id, text) pairs. Each row is inflated from the given layout,
 * shows the pair's text in tvNomLabel, and uses the pair's Long as its stable id. A long press on
 * a row shows a short toast.
 */
package com.syrorio.team.congelator;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.util.Pair;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.syrorio.team.R;
import com.woxthebox.draglistview.DragItemAdapter;

import java.util.ArrayList;

public class ItemAdapter extends DragItemAdapter<Pair<Long, String>, ItemAdapter.ViewHolder>
						 implements
								 ConstantesInterface, 
			 					 ConstantesBDDInterface {

	private int mLayoutId;
	private int mGrabHandleId;
	private boolean mDragOnLongPress;
	private Context 		mContext = null;
	private Bundle 			mSavedInstanceState = null;
    private int myIdLabel = 0;

	protected String		nomLabelSelectionne			= "";

	public ItemAdapter(Context 					pmyContext,
					   ArrayList<Pair<Long, String>> list, 
					   int 							layoutId, 
 					   int 							grabHandleId, 
					   boolean 						dragOnLongPress) {

		mDragOnLongPress = dragOnLongPress;
		mContext 		= pmyContext;
		mLayoutId 		= layoutId;
		mGrabHandleId 	= grabHandleId;
		// Stable ids come from getUniqueItemId, so the Long in each pair has to be unique within
		// the list.
		setHasStableIds(true);
		setItemList(list);
	}
	
	@Override  
    public ItemAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) { 
		ItemAdapter.ViewHolder myItemAdapterViewHolder;
		View view = LayoutInflater.from(parent.getContext()).inflate(mLayoutId, parent, false);
		myItemAdapterViewHolder = new ViewHolder(view);
		return myItemAdapterViewHolder;
	}

	@Override  
	public void onBindViewHolder(ItemAdapter.ViewHolder holder, int position) {
		super.onBindViewHolder(holder, position);
		String text = mItemList.get(position).second;
		holder.mText.setText(text);
		// The row's tag holds the same text, so code that only has the view can read the label.
		holder.itemView.setTag(text); 
	}

	@Override  
	public long getUniqueItemId(int position) {
		return mItemList.get(position).first;
	}

	/**
	 * Inner rather than static because its constructor reads the adapter's mGrabHandleId and
	 * mDragOnLongPress, which the adapter constructor sets before any holder exists.
	 */
	public class ViewHolder extends DragItemAdapter.ViewHolder {
		public TextView mText;
	
		public ViewHolder(final View itemView) {
			super(itemView, mGrabHandleId, mDragOnLongPress);
			mText = (TextView) itemView.findViewById(R.id.tvNomLabel);
		}
	
		@Override  
		public void onItemClicked(View view) {
		}
	
		@Override  
		public boolean onItemLongClicked(View view) {
			Toast.makeText(view.getContext(), "Item long clicked", Toast.LENGTH_SHORT).show();
			// Returning true consumes the long click after the toast.
			return true;
		}
	}
}
