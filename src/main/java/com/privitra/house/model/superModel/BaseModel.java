/*
 * Empty serializable root type, marked with RestClass, that PayResult extends.
 */
package com.privitra.house.model.superModel;

import com.privitra.house.model.json.RestClass;

import java.io.Serializable;

@RestClass(name = "BaseModel")
public class BaseModel implements Serializable {
}
