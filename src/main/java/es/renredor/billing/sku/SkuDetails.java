/*
 * One store product parsed from its JSON text; the raw JSON is kept and printed by toString.
 */
package es.renredor.billing.sku;

import org.json.JSONException;
import org.json.JSONObject;

public class SkuDetails
{
  String itemType;
  String json;
  String productId;
  String type;
	String price;
  String title;
  String description;
  
  public SkuDetails(String rawResponseType,String itemStr) throws JSONException{
    itemType =rawResponseType;
    json =itemStr;
    JSONObject o = new JSONObject(json);
    // optString yields an empty string for a missing key, so only malformed JSON makes the
    // constructor throw.
    productId = o.optString("productId");
    type = o.optString("type");
    price = o.optString("price");
    title = o.optString("title");
    description = o.optString("description");
  }
  

  public String getProductId() {
		return productId;
	}


	public String getPrice() {
		return price;
	}


	

  @Override
  public String toString(){
    return "SkuDetails:"+json;
  }
}
