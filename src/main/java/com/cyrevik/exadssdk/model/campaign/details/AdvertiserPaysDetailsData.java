/*
 * Holds one statistics row under a name: clicks, imp, g1 and g2 as longs, the averages, cost and
 * ctr as floats, and two ecpa values as Strings. It is a plain bean with no derived values, so ctr
 * and the averages are stored as supplied rather than computed from clicks and imp.
 */
package com.cyrevik.exadssdk.model.campaign.details;

public class AdvertiserPaysDetailsData
{
    /**
     * Float fields keep only about seven significant digits, so large costs can lose precision in
     * their smallest units.
     */
    private float avg_cpc;
    private float avg_cpm;
    private float cost;
    private float ctr;
    private long clicks;
    private long g1;
    private long g2;
    private long imp;
    /**
     * Unlike the other figures, ecpa and ecpa2 are Strings, so no numeric formatting or parsing is
     * applied to them.
     */
    private String ecpa;
    private String ecpa2;
    private String name;

    public String getName()
    {
        return name;
    }

    public void setName(final String name)
    {
        this.name = name;
    }

    public long getClicks()
    {
        return clicks;
    }

    public void setClicks(final long clicks)
    {
        this.clicks = clicks;
    }

    public float getCtr()
    {
        return ctr;
    }

    public void setCtr(final float ctr)
    {
        this.ctr = ctr;
    }

    public long getImp()
    {
        return imp;
    }

    public void setImp(final long imp)
    {
        this.imp = imp;
    }

    public float getAvg_cpc()
    {
        return avg_cpc;
    }

    public void setAvg_cpc(final float avg_cpc)
    {
        this.avg_cpc = avg_cpc;
    }

    public float getAvg_cpm()
    {
        return avg_cpm;
    }

    public void setAvg_cpm(final float avg_cpm)
    {
        this.avg_cpm = avg_cpm;
    }

    public float getCost()
    {
        return cost;
    }

    public void setCost(final float cost)
    {
        this.cost = cost;
    }

    public long getG1()
    {
        return g1;
    }

    public void setG1(final long g1)
    {
        this.g1 = g1;
    }

    public String getEcpa()
    {
        return ecpa;
    }

    public void setEcpa(final String ecpa)
    {
        this.ecpa = ecpa;
    }

    public long getG2() {
		return g2;
	}

	public void setG2(long g2) {
		this.g2 = g2;
	}

    public String getEcpa2() {
        return ecpa2;
    }

    public void setEcpa2(String ecpa2) {
        this.ecpa2 = ecpa2;
    }
}
