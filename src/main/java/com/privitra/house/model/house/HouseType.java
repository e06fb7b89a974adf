/*
 * Holds one house type under the RestClass name HouseType. It stores sizes, area, structure,
 * occupancy, rent and bed settings as strings, plus a logo URL, a list of HouseConfig entries and
 * a list of HouseImage entries. Every field is snake_case and has a getter and setter of the same
 * name. Nothing here converts, validates or links the fields, so callers parse numbers and handle
 * nulls themselves.
 */
package com.privitra.house.model.house;

import com.privitra.house.model.json.RestClass;
import com.privitra.house.model.superModel.BaseModel;

import java.util.List;

@RestClass(name = "HouseType")
public class HouseType extends BaseModel{
    /**
     * An int, so an unset id reads as 0 rather than null.
     */
    private int htid;
    private String ht_name;
    private String ht_description;
    /**
     * Length, width and height are kept as text; callers must parse them, and an unset one is
     * null.
     */
    private String spec_length;
    private String spec_width;
    private String spec_high;
    private String use_area;
    private String ht_type;
    /**
     * Each of whole_structure, rent_type and bed_config has a separate _name field beside it. Each
     * pair is set on its own, and nothing here keeps the two in step.
     */
    private String whole_structure;
    private String whole_structure_name;
    private String people_num;
    private String rent_type;
    private String rent_type_name;
    private String bed_config;
    private String bed_config_name;
    private String ht_introduce;
    private String logo_url;
    private List<HouseConfig> standard_arr;
    private List<HouseImage> img_arr;

    public int getHtid() {
        return htid;
    }

    public void setHtid(int htid) {
        this.htid = htid;
    }

    public String getHt_name() {
        return ht_name;
    }

    public void setHt_name(String ht_name) {
        this.ht_name = ht_name;
    }

    public String getHt_description() {
        return ht_description;
    }

    public void setHt_description(String ht_description) {
        this.ht_description = ht_description;
    }

    public String getSpec_length() {
        return spec_length;
    }

    public void setSpec_length(String spec_length) {
        this.spec_length = spec_length;
    }

    public String getSpec_width() {
        return spec_width;
    }

    public void setSpec_width(String spec_width) {
        this.spec_width = spec_width;
    }

    public String getSpec_high() {
        return spec_high;
    }

    public void setSpec_high(String spec_high) {
        this.spec_high = spec_high;
    }

    public String getUse_area() {
        return use_area;
    }

    public void setUse_area(String use_area) {
        this.use_area = use_area;
    }

    public String getHt_type() {
        return ht_type;
    }

    public void setHt_type(String ht_type) {
        this.ht_type = ht_type;
    }

    public String getWhole_structure() {
        return whole_structure;
    }

    public void setWhole_structure(String whole_structure) {
        this.whole_structure = whole_structure;
    }

    public String getPeople_num() {
        return people_num;
    }

    public void setPeople_num(String people_num) {
        this.people_num = people_num;
    }

    public String getRent_type() {
        return rent_type;
    }

    public void setRent_type(String rent_type) {
        this.rent_type = rent_type;
    }

    public String getBed_config() {
        return bed_config;
    }

    public void setBed_config(String bed_config) {
        this.bed_config = bed_config;
    }

    public String getHt_introduce() {
        return ht_introduce;
    }

    public void setHt_introduce(String ht_introduce) {
        this.ht_introduce = ht_introduce;
    }

    public String getBed_config_name() {
        return bed_config_name;
    }

    public void setBed_config_name(String bed_config_name) {
        this.bed_config_name = bed_config_name;
    }

    public String getWhole_structure_name() {
        return whole_structure_name;
    }

    public void setWhole_structure_name(String whole_structure_name) {
        this.whole_structure_name = whole_structure_name;
    }

    public String getRent_type_name() {
        return rent_type_name;
    }

    public void setRent_type_name(String rent_type_name) {
        this.rent_type_name = rent_type_name;
    }

    public String getLogo_url() {
        return logo_url;
    }

    public void setLogo_url(String logo_url) {
        this.logo_url = logo_url;
    }

    /**
     * Returns List<?> while the setter takes List<HouseConfig>, so callers must cast elements to
     * read them as HouseConfig.
     */
    public List<?> getStandard_arr() {
        return standard_arr;
    }

    public void setStandard_arr(List<HouseConfig> standard_arr) {
        this.standard_arr = standard_arr;
    }

    /**
     * Returns the stored list itself, so a caller that changes it changes this object.
     */
    public List<HouseImage> getImg_arr() {
        return img_arr;
    }

    public void setImg_arr(List<HouseImage> img_arr) {
        this.img_arr = img_arr;
    }
}
