/*
 * Builds the province, city and district tree as the SAX parser streams start tags. Each province
 * or city tag becomes the current parent, and the child tags that follow attach to the most recent
 * one. Only start tags are handled, so the tree follows the order of tags rather than checking
 * their nesting.
 */
package dino.EasyPay.Wheel;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

import java.util.ArrayList;
import java.util.List;

/**
 * SAX reader of assets/province_data.xml:
 * <pre>
 * &lt;root&gt;
 *   &lt;province name="..."&gt;
 *     &lt;city name="..."&gt;
 *       &lt;district name="..." zipcode="..."/&gt;
 * </pre>
 */
public class XmlParserHandler extends DefaultHandler {

	private List<ProvinceModel> provinceList = new ArrayList<ProvinceModel>();
	private ProvinceModel currentProvince;
	private CityModel currentCity;

	/** The provinces read, in file order. */
	public List<ProvinceModel> getDataList() {
		return provinceList;
	}

	@Override
	public void startElement(String uri, String localName, String qName, Attributes attributes)
			throws SAXException {
		// Without namespace processing, localName can be empty while qName carries the tag, so
		// either is accepted.
		String tag = localName == null || localName.length() == 0 ? qName : localName;
		if ("province".equals(tag)) {
			// A missing name or zipcode attribute is stored as null.
			currentProvince = new ProvinceModel(attributes.getValue("name"));
			provinceList.add(currentProvince);
		} else if ("city".equals(tag) && currentProvince != null) {
			currentCity = new CityModel(attributes.getValue("name"));
			currentProvince.getCityList().add(currentCity);
		} else if ("district".equals(tag) && currentCity != null) {
			currentCity.getDistrictList().add(new DistrictModel(attributes.getValue("name"),
					attributes.getValue("zipcode")));
		}
	}
}
