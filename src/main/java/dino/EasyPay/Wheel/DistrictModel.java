package dino.EasyPay.Wheel;

/**
 * A district of assets/province_data.xml. Its zip code is what the app sends as the area id
 * (areainfoid) and keeps as CallEntry.citycode.
 */
public class DistrictModel {
	private String name;
	private String zipcode;

	public DistrictModel(String name, String zipcode) {
		this.name = name;
		this.zipcode = zipcode;
	}

	public String getName() {
		return name;
	}

	public String getZipcode() {
		return zipcode;
	}
}
