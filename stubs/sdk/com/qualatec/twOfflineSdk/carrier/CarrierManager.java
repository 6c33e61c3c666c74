// Stand-in: the offline SDK's carrier types (CU is China Unicom).
package com.qualatec.twOfflineSdk.carrier;

public class CarrierManager {
	public enum CarrierType { CU, OTHER }
}
