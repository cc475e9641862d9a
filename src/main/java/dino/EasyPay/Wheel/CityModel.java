/*
 * Holds a city name and its districts. getDistrictList returns the live list, which
 * XmlParserHandler appends to while it parses.
 */
package dino.EasyPay.Wheel;

import java.util.ArrayList;
import java.util.List;

/**
 * A city of assets/province_data.xml with its districts.
 */
public class CityModel {
	private String name;
	private List<DistrictModel> districtList = new ArrayList<DistrictModel>();

	public CityModel(String name) {
		this.name = name;
	}

	public String getName() {
		return name;
	}

	public List<DistrictModel> getDistrictList() {
		return districtList;
	}
}
