// Stand-in for the host framework: payment business sub-types.
package kd.ebg.aqap.business.payment.route;

public enum PayTypeEnum {
    PAY_FOR_CAPITAL_ALLOCATION("capital_allocation");

    private final String name;

    PayTypeEnum(String name) { this.name = name; }

    public String getName() { return name; }
}
