/*
 * Shows a titled chart of statistics results in a fragment whose host activity must implement
 * Launch. The title goes from newInstance through the arguments bundle to onCreate, and
 * onViewCreated displays it and binds the graph container and the filter button. Callers then pass
 * results to addData. It rebuilds the chart with one of two chart classes, chosen by a global
 * flag, and reveals the filter button, whose click asks the host to open the filter dialog.
 */
package com.telvavio.admin.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.cyrevik.exadssdk.helper.URLHelper;
import com.cyrevik.exadssdk.model.statistics.FiltersAdvertiserDashboard;
import com.cyrevik.exadssdk.model.statistics.StatsGraph;
import com.cyrevik.exadssdk.model.statistics.StatsGraphData;
import com.telvavio.admin.R;
import com.telvavio.admin.helper.CalculHelper;
import com.telvavio.admin.interfaces.Launch;
import com.telvavio.admin.view.achartenginegraphs.MyCombined;

import java.util.ArrayList;

import org.achartengine.GraphicalView;

public class GraphviewFragment extends Fragment {

    private String _title;

    public static final String MODE_DAILY_EVOLUTION = "Daily evolution";

    private FrameLayout _layout_graph;

    private TextView _legend1;

    private TextView _legend2;

    private Launch _delegateLaunch;

    private Button _filter;

    /**
     * Stores the title under the "fragment-title" key, the same key onCreate reads, so the title
     * survives the fragment being re-created from its arguments.
     */
    public static GraphviewFragment newInstance(String title) {

        /*  Create a new instance of GraphviewFragment, providing "title" as an argument */

        Bundle args = new Bundle();

        args.putString("fragment-title", title);

        GraphviewFragment fragment = new GraphviewFragment();

        fragment.setArguments(args);

        return fragment;
    }

    @Override
    public void onAttach(Context context) {

        super.onAttach(context);

        try{

            this._delegateLaunch = (Launch) getActivity();

        }catch(ClassCastException e){

            throw new ClassCastException(getActivity().toString() + " must implement SelectInTab or Finish");

        }
    }

    @Override public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        /*  Get the arguments */

        Bundle args = getArguments();

        // A missing title argument becomes an empty string, but with no arguments bundle at all
        // _title stays null.
        if (args != null) {

            this._title = args.getString("fragment-title");

            if(this._title == null){

                this._title = "";

            }
        }
    }

    @Override

    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        /*  Inflate the layout for this fragment */

        return inflater.inflate(R.layout.frg_graphview, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {

        super.onViewCreated(view, savedInstanceState);

        this._layout_graph = (FrameLayout)view.findViewById(R.id.layout_graph);

        this._legend1 = (TextView)view.findViewById(R.id.arg1);

        this._legend2 = (TextView)view.findViewById(R.id.arg2);

        TextView _tv_title = (TextView)view.findViewById(R.id.title);

        _tv_title.setText(this._title);

        this._filter = (Button)view.findViewById(R.id.filter);

        // The host gets only this string key and decides what to open.
        this._filter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                _delegateLaunch.launch("advertiser_dashboard_filter_dialog_fragment");

            }
        });
    }

    /**
     * Replaces the shown chart with one built from statsGraph. It uses _layout_graph and _filter,
     * so it must run after onViewCreated or it throws NullPointerException. The results are copied
     * into a new list, passed through CalculHelper.divide, then given as both data arguments of
     * the chart. filter is dereferenced on every path except the old-chart path with an empty
     * result.
     */
    public void addData(StatsGraph statsGraph, FiltersAdvertiserDashboard filter){

        // Clearing first keeps repeated calls from stacking charts in the container.
        this._layout_graph.removeAllViews();

        GraphicalView mChart = null;

        ArrayList<StatsGraphData> graphData = new ArrayList<StatsGraphData>();

        graphData.addAll(statsGraph.getResult());

        CalculHelper calculHelper = new CalculHelper(getActivity());

        calculHelper.divide(graphData);

        if(URLHelper.USE_OLD_GRAPHS){

            // Dessiner le graph

            MyCombined myCombined = new MyCombined<StatsGraphData>();

            // Dessiner le chart

            if(graphData.size() != 0){

                // With an empty list no chart is built, mChart stays null and the container is
                // left empty.
                mChart = myCombined.init(getActivity(), graphData, graphData, filter.bars, filter.lines);

            }


            if(mChart != null) {


                // Ajouter le chart

                this._layout_graph.addView(mChart);
            }

        }else{

            com.telvavio.admin.view.mpandroidgraphs.MyCombined chartDailyEvolutionAdvertiser = new com.telvavio.admin.view.mpandroidgraphs.MyCombined<>(getActivity());

            // Definir la talle d'affichage du chart

            chartDailyEvolutionAdvertiser.setLayoutParams(new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT));

            chartDailyEvolutionAdvertiser.setEnableBarValues(false);

            chartDailyEvolutionAdvertiser.setShowValuesLimit(12);

            // Unlike the old path, nothing is added to _layout_graph here; the container itself is
            // handed to init with the data.
            chartDailyEvolutionAdvertiser.init(this._layout_graph, graphData, graphData, filter.bars, filter.lines);
        }

        // Afficher la guiche de filter

        this._filter.setVisibility(View.VISIBLE);

    }
}
