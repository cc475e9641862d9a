/*
 * Holds a province name and its cities. getCityList returns the live list, so XmlParserHandler
 * adds each parsed city straight into it.
 */
package dino.EasyPay.Wheel;

import java.util.ArrayList;
import java.util.List;

/**
 * A province of assets/province_data.xml with its cities.
 */
public class ProvinceModel {
	private String name;
	private List<CityModel> cityList = new ArrayList<CityModel>();

	public ProvinceModel(String name) {
		this.name = name;
	}

	public String getName() {
		return name;
	}

	public List<CityModel> getCityList() {
		return cityList;
	}
}
