// Stand-in for the host framework: marks a details service that also serves past dates.
package kd.ebg.aqap.business.detail.atomic;

public interface IHisDetail extends IDetail {
}
