/*
 * Builds a summary row for a list of statistics rows and removes it again. addTotal sums hits,
 * clicks, value and earning over every row into a row whose date is "TOTAL". In advertiser mode
 * that row is a StatsDataGoals and also sums each goal's coa, ecpa and volume by index. It then
 * derives epcm, click ratio and ctr from the sums (plus avg cpc, avg cpm and per-goal ecpa in
 * advertiser mode) and appends the row to the same list. removeTotal finds rows by that same
 * "TOTAL" date, so a list can be stripped before totals are recomputed.
 */
package com.telvavio.admin.helper;

import android.text.TextUtils;

import com.cyrevik.exadssdk.model.goals.Goals;
import com.cyrevik.exadssdk.model.goals.GoalsData;
import com.cyrevik.exadssdk.model.statistics.StatsDataGeneric;
import com.cyrevik.exadssdk.model.statistics.StatsDataGoals;
import com.telvavio.admin.utils.CalculUtils;

import java.util.ArrayList;

public class TotalHelper<T extends StatsDataGeneric> {

    /**
     * Changes and returns the list it is given. In advertiser mode the list must be non-empty and
     * every row must be a StatsDataGoals with non-null goals, because the first row sets the goal
     * count and each row is cast. Goal i of a row adds into goal i of the total, so no row may
     * have more goals than the first row.
     */
    public ArrayList<T> addTotal(ArrayList<T> listcopi, int advOpub) {

        StatsDataGeneric total = new StatsDataGeneric();

        if (advOpub == Mode.ADVERTISER) {
            total = new StatsDataGoals();
        }

        total.setDdate("TOTAL");
        total.setHits(0L);
        total.setClicks(0L);
        total.setValue(0.0);

        // one empty goal entry per goal of the first row, to accumulate into
        if (total instanceof StatsDataGoals) {
            ((StatsDataGoals) total).setGoals(new Goals());
            ((StatsDataGoals) total).getGoals().setGoals(new ArrayList<GoalsData>());

            for (int i = 0; i < ((StatsDataGoals) listcopi.get(0)).getGoals().getGoals().size(); i++) {
                ((StatsDataGoals) total).getGoals().getGoals().add(new GoalsData());
            }
        }

        for (StatsDataGeneric statsdatagoalstuple : listcopi) {


            total.setHits(total.getHits() + statsdatagoalstuple.getHits());
            total.setClicks(total.getClicks() + statsdatagoalstuple.getClicks());
            total.setValue(total.getValue() + statsdatagoalstuple.getValue());
            total.setEarning(total.getEarning() + statsdatagoalstuple.getEarning());


            if (total instanceof StatsDataGoals) {

                ArrayList<GoalsData> goalsData = ((StatsDataGoals) statsdatagoalstuple).getGoals().getGoals();

                if (goalsData != null && goalsData.size() > 0) {

                    for (int i = 0; i < ((StatsDataGoals) statsdatagoalstuple).getGoals().getGoals().size(); i++) {

                        ((StatsDataGoals) total).getGoals().getGoals().get(i).setCoa(((StatsDataGoals) total).getGoals().getGoals().get(i).getCoa() + ((StatsDataGoals) statsdatagoalstuple).getGoals().getGoals().get(i).getCoa());
                        ((StatsDataGoals) total).getGoals().getGoals().get(i).setEcpa(((StatsDataGoals) total).getGoals().getGoals().get(i).getEcpa() + ((StatsDataGoals) statsdatagoalstuple).getGoals().getGoals().get(i).getEcpa());
                        ((StatsDataGoals) total).getGoals().getGoals().get(i).setVolume(((StatsDataGoals) total).getGoals().getGoals().get(i).getVolume() + ((StatsDataGoals) statsdatagoalstuple).getGoals().getGoals().get(i).getVolume());

                    }
                }

            }


        }

        total.setEpcm(CalculUtils.epcm(total.getValue(), total.getHits()));
        total.setClick_ratio(CalculUtils.clickratio(total.getClicks(), total.getHits()));
        total.setCtr(CalculUtils.ctr(total.getClicks(), total.getHits()));

        if (total instanceof StatsDataGoals) {
            total.setAvg_cpc(CalculUtils.avg_cpc(((StatsDataGoals) total).getGoals().getTotals(), total.getValue(), total.getClicks()));
            total.setAvg_cpm(CalculUtils.avg_cpm(((StatsDataGoals) total).getGoals().getTotals(), total.getValue(), total.getHits()));

            if (((StatsDataGoals) total).getGoals().getGoals().size() != 0) {
                for (int i = 0; i < ((StatsDataGoals) total).getGoals().getGoals().size(); i++) {
                    ((StatsDataGoals) total).getGoals().getGoals().get(i).setEcpa(CalculUtils.ecpa(total.getValue(), ((StatsDataGoals) total).getGoals().getGoals().get(i).getVolume()));
                }
            }

        }

        listcopi.add((T) total);
        return listcopi;

    }


    /**
     * Removes every row whose date equals "TOTAL" from the given list and returns that same list.
     * A null or empty list comes back unchanged.
     */
    public ArrayList<T> removeTotal(ArrayList<T> list) {
        ArrayList<T> listcopi = list;

        if (listcopi != null && listcopi.size() > 0) {
            for (int i = 0; i < listcopi.size(); i++) {
                if (TextUtils.equals(listcopi.get(i).getDdate(), "TOTAL")) {
                    // the next row moves into i, so i is looked at again
                    list.remove(i--);
                }
            }
        }
        return list;
    }

}
