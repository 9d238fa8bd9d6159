/*
 * Gets the path, title, caption and caption visibility through its arguments bundle, and its
 * ImageLoader through a field that newInstance sets. onCreateView builds the page from those and
 * either shows the cached image or starts a load. setCaptionsShown writes the visibility back into
 * the arguments, so a view the pager destroys and rebuilds comes back in the last state, and it
 * fades the current view when there is one.
 */
package com.mivorio.dev623845.app680204;

import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * One page of the photo viewer: the photo, its title and its caption; long-pressing the photo
 * opens the viewer's context menu.
 */
public class PhotoViewerFragment extends Fragment {
    private static final String PATH = "path";
    private static final String TITLE = "title";
    private static final String CAPTION = "caption";
    private static final String SHOWN = "captions_shown";

    private ImageLoader loader;
    private View captions;

    public static PhotoViewerFragment newInstance(final String assetPath, final String title, final String caption, final boolean captionsShown, final ImageLoader loader) {
        final PhotoViewerFragment fragment = new PhotoViewerFragment();
        final Bundle args = new Bundle();
        args.putString(PATH, assetPath);
        args.putString(TITLE, title);
        args.putString(CAPTION, caption);
        args.putBoolean(SHOWN, captionsShown);
        fragment.setArguments(args);
        // Held only in a field, because a loader cannot go into the bundle.
        fragment.loader = loader;
        return fragment;
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
        final Bundle args = getArguments();
        final View view = inflater.inflate(R.layout.photo_viewer_page, container, false);
        ((TextView) view.findViewById(R.id.title)).setText(args.getString(TITLE));
        ((TextView) view.findViewById(R.id.caption)).setText(args.getString(CAPTION));
        captions = view.findViewById(R.id.captions);
        // GONE rather than INVISIBLE, so hidden captions take no layout space.
        captions.setVisibility(args.getBoolean(SHOWN) ? View.VISIBLE : View.GONE);

        final ImageView photo = view.findViewById(R.id.photo);
        // Makes this fragment the photo's context menu listener, so a long-press builds the menu
        // through it.
        registerForContextMenu(photo);
        // A page the pager restored after recreation has no loader handed to it.
        if (loader == null) {
            loader = ImageLoader.getInstance(getActivity());
        }
        final String assetPath = args.getString(PATH);
        // The tag is set before loading: ImageLoadTask checks it when done, and a cache hit clears
        // it just below, so a non-null tag means a load is still pending.
        photo.setTag(assetPath);
        // A fresh task each time, since one AsyncTask runs only once; on a cache hit it is never
        // started.
        final BitmapDrawable cached = loader.loadImage(assetPath, new ImageLoadTask(photo, assetPath));
        if (cached != null) {
            photo.setImageDrawable(cached);
            photo.setTag(null);
        }
        return view;
    }

    /** Shows or hides the title and caption; kept for the page's next view too. */
    public void setCaptionsShown(final boolean shown, final boolean animate) {
        getArguments().putBoolean(SHOWN, shown);
        if (captions == null) {
            return;
        }
        final View target = captions;
        // Cancels a running fade first, so its end action cannot hide the captions after a later
        // show.
        target.animate().cancel();
        if (!animate) {
            // Alpha is reset because an interrupted fade may have left it partway.
            target.setAlpha(1f);
            target.setVisibility(shown ? View.VISIBLE : View.GONE);
        }
        else if (shown) {
            // Starts from transparent so the show fades in from nothing.
            target.setAlpha(0f);
            target.setVisibility(View.VISIBLE);
            target.animate().alpha(1f);
        }
        else {
            // Visibility goes to GONE only after the fade ends, then alpha returns to 1, so the
            // next show, instant or animated, starts from a known state.
            target.animate().alpha(0f).withEndAction(new Runnable() {
                @Override
                public void run() {
                    target.setVisibility(View.GONE);
                    target.setAlpha(1f);
                }
            });
        }
    }
}
