/*
 * Model tagged with the RestClass name Version that adds no fields or methods to BaseModel.
 */
package com.privitra.house.model;

import com.privitra.house.model.json.RestClass;
import com.privitra.house.model.superModel.BaseModel;

@RestClass(name = "Version")
public class Version extends BaseModel {

}
