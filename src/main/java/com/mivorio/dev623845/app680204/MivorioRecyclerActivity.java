/*
 * Lists the screens named in a string-array resource in a grid, titles each cell with that
 * screen's manifest label, and on a tap builds an explicit intent from the package name plus the
 * relative class name. onCreate needs the base class to have set recycler_main as the content view
 * before it looks up the RecyclerView. The adapter is an inner class, so its cells call the
 * activity's openScreen and getScreenTitle directly.
 */
package com.mivorio.dev623845.app680204;

import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

/**
 * The dashboard's screen: a grid of the app's screens, each shown by its title; tapping one starts
 * it.
 */
public abstract class MivorioRecyclerActivity extends MivorioActivity {

    /** The screens the dashboard lists, class names relative to the package. */
    public String[] getDashboardClassNames() {
        // Defaults to every screen in the array, so a subclass can narrow the dashboard's list
        // without changing getActivityClassNames.
        return getActivityClassNames();
    }

    @Override
    public String[] getActivityClassNames() {
        return getResources().getStringArray(R.array.activity_000_classes);
    }

    @Override
    protected String getActivityType() {
        // Also the ad type, so the dashboard takes ads, because it is not "none".
        return "Dashboard";
    }

    @Override
    protected String getActivityTitle() {
        return getString(R.string.app_name);
    }

    @Override
    protected void setLayout() {
        setContentView(R.layout.recycler_main);
    }

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        final RecyclerView recyclerView = findViewById(R.id.recycler);
        // The base count of one column; wider screens end with more, as DashboardTest checks.
        recyclerView.setLayoutManager(new ColumnGridLayoutManager(this, 1));
        recyclerView.setAdapter(new DashboardAdapter(getDashboardClassNames()));
    }

    /** Starts the screen with the given class name, relative to the package. */
    void openScreen(final String className) {
        final Intent intent = new Intent();
        // Names are relative, so "Gallery106850" becomes getPackageName() + ".Gallery106850";
        // setClassName with this context takes the package from the app itself.
        intent.setClassName(this, getPackageName() + "." + className);
        ActivityLauncher.start(this, intent);
    }

    /** The screen's label from the manifest, or its class name when it has none. */
    CharSequence getScreenTitle(final String className) {
        final PackageManager packageManager = getPackageManager();
        try {
            // loadLabel falls back to the application's label when the activity has none; the
            // class name is returned only when the manifest has no such activity.
            return packageManager.getActivityInfo(new ComponentName(this, getPackageName() + "." + className), 0).loadLabel(packageManager);
        }
        catch (PackageManager.NameNotFoundException ex) {
            return className;
        }
    }

    final class DashboardAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        /**
         * Kept as given; adapter positions index it directly.
         */
        private final String[] classNames;

        DashboardAdapter(final String[] classNames) {
            this.classNames = classNames;
        }

        @Override
        public int getItemCount() {
            return classNames.length;
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(final ViewGroup parent, final int viewType) {
            final View view = LayoutInflater.from(parent.getContext()).inflate(android.R.layout.simple_list_item_1, parent, false);
            // An empty anonymous subclass because ViewHolder is abstract; the cell is
            // simple_list_item_1's single TextView, which onBindViewHolder casts itemView to.
            final RecyclerView.ViewHolder holder = new RecyclerView.ViewHolder(view) {
            };
            // The listener is set once per holder, not on each bind, and reads the holder's
            // adapter position at tap time, so a recycled cell opens the screen it shows now.
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(final View v) {
                    openScreen(classNames[holder.getAdapterPosition()]);
                }
            });
            return holder;
        }

        @Override
        public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
            ((TextView) holder.itemView).setText(getScreenTitle(classNames[position]));
        }
    }
}
