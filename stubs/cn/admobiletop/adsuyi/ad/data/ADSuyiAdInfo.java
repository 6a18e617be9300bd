// Stands in for the ADSuyi ad SDK's loaded-ad data (never produced here, as no ad loads).
package cn.admobiletop.adsuyi.ad.data;

public interface ADSuyiAdInfo {
    boolean isReleased();
}
