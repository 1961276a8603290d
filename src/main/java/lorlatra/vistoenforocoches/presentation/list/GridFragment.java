/*
 * Shows items in a two-column, vertically scrolling staggered grid. onCreateView creates the
 * backing list and adapter and wires them into the RecyclerView. updateItemList replaces the list
 * contents in place and tells the adapter to redraw, so updates take effect only after the view
 * has been created.
 */
package lorlatra.vistoenforocoches.presentation.list;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import java.util.ArrayList;
import java.util.List;

import lorlatra.vistoenforocoches.R;
import lorlatra.vistoenforocoches.datamodel.Item;

public class GridFragment extends Fragment {
    private RecyclerView mRecyclerView;
    /**
     * The adapter holds this same list object, so changing its contents is how new data reaches
     * the grid.
     */
    ArrayList<Item> list;
    GridItemAdapter adapter;

    public static GridFragment newInstance() {

        return new GridFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        View rootView = inflater.inflate(R.layout.fragment_grid, container, false);

        list = new ArrayList<>();
        adapter = new GridItemAdapter(requireActivity(), list);

        mRecyclerView = rootView.findViewById(R.id.recycler);
        // This tells RecyclerView that adapter changes do not alter its own size.
        mRecyclerView.setHasFixedSize(true);
        mRecyclerView.setLayoutManager(new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL));
        mRecyclerView.addItemDecoration(new GridItemDecorator(requireActivity()));
        mRecyclerView.setAdapter(adapter);

        return rootView;
    }

    public void updateItemList(List<Item> items){
        // Before onCreateView runs, list and adapter are null; the resulting exception is caught
        // and logged, and that update is lost.
        try {
            list.clear();
            list.addAll(items);
            adapter.notifyDataSetChanged();
        } catch (NullPointerException e){
            e.printStackTrace();
        }
    }

}
