/*
 * Feeds a leaderboard list ranked by the KEY_FINAL_COINS score, with the current user's own row
 * inserted into it. The constructor starts a fetch and at once fills the list from whatever the
 * score handler already holds. When the fetch finishes, refreshLeaderBoard rebuilds the list and,
 * on the UI thread, notifies the view and calls the caller's UpdateListener. Positions are served
 * in reverse list order, and profile pictures load either straight away or later through a
 * download callback.
 */
package in.veltafen.sharkattack;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.common.CommonTools;

import in.veltafen.games.GameUser;
import in.veltafen.games.LeaderBoardListener;
import in.veltafen.games.LeaderBoardRow;
import in.veltafen.games.ProfilePicDownloadListener;
import in.veltafen.games.impl.GamesSDKImpl;
import in.garnoria.sharkattacks.test.R;

import java.util.ArrayList;

public class ListViewAdapter extends BaseAdapter {

	private Activity activity;
	private int count ;
	protected ArrayList <LeaderBoardRow> newList = new ArrayList <LeaderBoardRow> () ;  
	
   public ListViewAdapter(Activity activity, final UpdateListener updateListener) {
     
     this.activity = activity; 
     GamesSDKImpl.getGamesSdk ().getScoreHandler().fetchLeaderBoard ( new LeaderBoardListener() {
		
		@Override
		public void done() {
	      ArrayList <LeaderBoardRow> rows = GamesSDKImpl.getGamesSdk ().getScoreHandler().getLeaderBoard( 
	    		  														"KEY_FINAL_COINS") ;  
	      refreshLeaderBoard ( rows, updateListener ) ; 
		}
	}) ;
     // Until the fetch completes, the cached rows are shown as they are, without the score > 0
     // filter that the refresh applies.
     ArrayList <LeaderBoardRow> rows = GamesSDKImpl.getGamesSdk ().getScoreHandler().getLeaderBoard( 
     												"KEY_FINAL_COINS") ;
     if(rows == null) {
    	 rows = new ArrayList<LeaderBoardRow>() ;
     }
     newList = insertSelf ( rows ) ; 
     
   } 
   
   private void refreshLeaderBoard ( ArrayList <LeaderBoardRow> rows, 
		   												final UpdateListener updateListener) {
		if ( rows == null ) rows =new  ArrayList <LeaderBoardRow>() ;
		// Rows with score 0 or less are dropped, then the user's row is inserted. Replacing
		// newList before posting means notifyDataSetChanged sees the new list.
		newList.clear() ; 
		newList = new ArrayList <LeaderBoardRow> () ; 
		int len = rows.size() ; 
		for ( int i = 0 ; i < len ; i ++ ) {
			if ( rows.get(i).score > 0) newList.add( rows.get(i) ) ;
		}
		newList = insertSelf ( newList ) ;
		  
		
		this.activity.runOnUiThread(new Runnable() {
			
			@Override
			public void run() {
				notifyDataSetChanged () ;
				updateListener.onUpdate();
			}
		}) ; 
		 System.out.println ( ("-----data set changed---:" + newList.size()) ) ; 
		
	}
	
   /**
    * The user's row goes just before the first row whose score is at least the user's high score,
    * or at the end if there is none. For example, scores [10, 50, 90] with a user score of 60
    * become [10, 50, 60, 90]. With an empty input, the result holds only the user. Exactly one
    * user row is added in every case.
    */
   protected static  ArrayList <LeaderBoardRow> insertSelf ( ArrayList <LeaderBoardRow> rows ) {
		boolean isSuccess  = false ;  
		ArrayList <LeaderBoardRow> rowsWithSelf = new ArrayList <LeaderBoardRow>() ; 
		int score = GamesSDKImpl.getGamesSdk().getScoreHandler().getHighScore( 
														"KEY_FINAL_COINS") ; 
		GameUser user = GamesSDKImpl.getGamesSdk().getCurrentGameUser() ; 
		for (int i = 0; i < rows.size (); i++) {
			LeaderBoardRow row = rows.get(i) ; 
			if ( (!isSuccess) & (row.score >= score )  ) {
				rowsWithSelf.add( 
						 new LeaderBoardRow( user.getUserName(), user.getUserFBId(),score )) ;
				isSuccess = true ;
			}
			
			rowsWithSelf.add( rows.get(i) ) ;
		}
		if (! isSuccess ) {
				rowsWithSelf.add( 
						 new LeaderBoardRow( user.getUserName(), user.getUserFBId() ,score )) ;
		}
		return rowsWithSelf ;
	}

	@Override
	public int getCount() {
		return newList.size() ;
	}
	
	@Override
	public Object getItem(int position) {
		// Position 0 maps to the last list element. In the example above the rows show as 90, 60,
		// 50, 10, and getItemId returns the same reversed index.
		return newList.get( ( getCount() - 1 ) - position ) ;
	}

	@Override
	public long getItemId(int position) {
		return (getCount() - 1) - position; 
	}


	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View row = null; 
		LayoutInflater inflater = (LayoutInflater) activity
	               .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		 
	      // A new row view is inflated on every call. The convertView argument is not used.
	      row = inflater.inflate(R.layout.leaderboard_list, null); 
	      
	      final ImageView img = (ImageView) row.findViewById(R.id.listItemImg);
	      TextView name = (TextView) row.findViewById(R.id.listItemName);
	      TextView score = (TextView) row.findViewById(R.id.listItemScore);
	  
	      LeaderBoardRow rowItem = (LeaderBoardRow) getItem(position);
	      System.out.println ( ("-----creating view---" + rowItem.fbUserId) ) ; 
	      byte [] imgBytes = null ;
	      // If the picture bytes come back at once, they are shown straight away. Otherwise the
	      // listener's done callback sets them later through setImage.
	      imgBytes = LeaderBoardHelper.fbUtils.getFBProfileImgBytes(
	    		  					 rowItem.fbUserId,75,75, new ProfilePicDownloadListener() {
							
							@Override
							public void done(byte[] imgBytes) {
								setImage ( img, imgBytes ) ; 
							}
						});
	      if ( imgBytes != null ){
	    	  img.setImageBitmap( BitmapFactory.decodeByteArray(imgBytes, 0, imgBytes.length) ) ; 
	      }
	      name.setText(rowItem.userName) ; 
	      name.setTextSize(CommonTools.TEXT_SIZE);
	      name.setTextColor(Color.BLACK) ;
	      score.setText ( ("" + rowItem.score ) ) ; 
	      score.setTextSize(CommonTools.TEXT_SIZE);
	      score.setTextColor(Color.BLACK) ;
	      
	      
	      return row; 
	}
	
	protected void setImage(final ImageView img, byte[] imgBytes) {
		System.out.println ( "-----set image called---" ) ; 
		// Null bytes leave the image unchanged. The bitmap is decoded on the calling thread, and
		// only the assignment is posted to the view's thread.
		if ( imgBytes != null ) {
			final Bitmap bitmap = BitmapFactory.decodeByteArray(imgBytes, 0, imgBytes.length) ;
			img.post ( new Runnable () {
				
				@Override
				public void run () {
					  img.setImageBitmap(bitmap) ;	
				}
			}) ; 
			
		}
	}
  
}
