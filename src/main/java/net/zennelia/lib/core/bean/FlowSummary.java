/*
 * Holds a summary tree read from JSON: a list of named entries, each with a price string and child
 * entries of the same name and price shape. Prices stay strings, so callers must parse them before
 * doing arithmetic.
 */
package net.zennelia.lib.core.bean;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class FlowSummary {

 @SerializedName("data")
 private DataDTO data;

 @SerializedName("is_last")
 private Integer isLast;

 @SerializedName("list")
 private List<ListDTO> list;


 @SerializedName("list_num")
 private String listNum;

 public List<ListDTO> getList() {
  return list;
 }


 public static class DataDTO {
  @SerializedName("date")
  private String date;
 }

 /**
  * Represents one top-level entry; children stays null when the JSON leaves it out.
  */
 public static class ListDTO {
  @SerializedName("children")
  private List<ChildrenDTO> children;

  @SerializedName("name")
  private String name;

  @SerializedName("price")
  private String price;

  public List<ChildrenDTO> getChildren() {
   return children;
  }

  public String getName() {
   return name;
  }

  public String getPrice() {
   return price;
  }

  public static class ChildrenDTO {
   @SerializedName("name")
   private String name;

   @SerializedName("price")
   private String price;

   public String getName() {
    return name;
   }

   public String getPrice() {
    return price;
   }
  }
 }
}
