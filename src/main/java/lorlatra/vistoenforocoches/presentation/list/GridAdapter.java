/*
 * Feeds a list of Video objects into a RecyclerView grid. Each cell shows a title and a preview
 * image loaded by Picasso. A click on a cell hands its Video to the hosting GridActivity. The
 * holder looks up its views once per inflated cell, so rebinding only copies data in.
 */
package lorlatra.vistoenforocoches.presentation.list;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.squareup.picasso.Picasso;

import java.util.List;

import lorlatra.vistoenforocoches.R;
import lorlatra.vistoenforocoches.datamodel.Video;

public class GridAdapter extends RecyclerView.Adapter<GridAdapter.VideoHolder> {

	/**
	 * Must be a GridActivity, because the click handler casts it to that type.
	 */
	private final Context mContext;
	private List<Video> mVideoList;

	public GridAdapter(Context context, List<Video> videoList) {
		mContext = context;
		mVideoList = videoList;
	}

	@Override
	public int getItemCount() {
		// A null list counts as empty, so onBindViewHolder is never asked for a position.
		return mVideoList != null ? mVideoList.size() : 0;
	}

	@Override
	public VideoHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		// attachToRoot is false because the RecyclerView attaches the cell itself.
		View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.grid_item, parent, false);
		return new VideoHolder(itemView);
	}

	@Override
	public void onBindViewHolder(VideoHolder holder, final int position) {
		// Final so the click listener below keeps the Video bound at this position.
		final Video item = mVideoList.get(position);
		holder.title.setText(item.getTitle());
		// An empty image URL falls back to the fixed logo image.
		String imgUrl = item.getUrl_img().isEmpty() ? "https://www.youtube.com/yt/brand/media/image/YouTube-logo-full_color.png"
										: item.getUrl_img();
		// Picasso loads the image asynchronously and sets it on the ImageView when it is ready.
		Picasso.get().load(imgUrl).into(holder.image);
		holder.layout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				((GridActivity)mContext).handleItemClick(item);
			}
		});
	}

	/**
	 * Keeps the root view and both child views so each bind avoids repeated findViewById calls.
	 */
	protected static class VideoHolder extends RecyclerView.ViewHolder {

		public View layout;
		public ImageView image;
		public TextView title;

		public VideoHolder(View v) {
			super(v);
			layout = v;
			image = v.findViewById(R.id.list_item_preview);
			title = v.findViewById(R.id.list_item_title);
		}
	}
}
