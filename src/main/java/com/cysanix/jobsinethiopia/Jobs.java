/*
 * Holds one job posting in the shape read from the Firebase "Jobs" node, with a getter and setter
 * for each field. JobsList and SearchResults build it with DataSnapshot.getValue and then fill Key
 * from the node name. FavID is a separate value with its own setter.
 */
package com.cysanix.jobsinethiopia;

import com.google.firebase.database.Exclude;

public class Jobs {

    private String Title;
    private String Salary;
    private String Location;
    private String Region;
    private String Description;
    private String Company;
    private String Deadline;
    private String ApplicationLink;
    private String Experience;

    @Exclude
    private String Key;

    public String getRegion() {
        return Region;
    }

    public void setRegion(String region) {
        Region = region;
    }

    private String Category;

    @Exclude
    private String FavID;

    /**
     * Firebase's getValue(Jobs.class) needs this no-argument constructor to create the object
     * before filling its fields.
     */
    public Jobs() {
    }

    /**
     * The parameter order differs from the field order: applicationLink, experience and category
     * come first and region comes last, so callers must pass values in exactly this order. Key and
     * FavID are not set here and stay null.
     */
    public Jobs(String applicationLink, String experience, String category, String title, String salary, String location,
                String description, String company, String deadline,String region) {
        ApplicationLink = applicationLink;
        Experience = experience;
        Title = title;
        Salary = salary;
        Location = location;
        Description = description;
        Company = company;
        Deadline = deadline;
        Category = category;
        Region = region;
    }

    public String getTitle() {
        return Title;
    }

    public void setTitle(String title) {
        Title = title;
    }

    public String getSalary() {
        return Salary;
    }

    public void setSalary(String salary) {
        Salary = salary;
    }

    public String getLocation() {
        return Location;
    }

    public void setLocation(String location) {
        Location = location;
    }

    public String getDescription() {
        return Description;
    }

    public void setDescription(String description) {
        Description = description;
    }

    public String getCompany() {
        return Company;
    }

    public void setCompany(String company) {
        Company = company;
    }

    public String getDeadline() {
        return Deadline;
    }

    public void setDeadline(String deadline) {
        Deadline = deadline;
    }

    public String getFavID() {
        return FavID;
    }

    public void setFavID(String favID) {
        FavID = favID;
    }

    public String getCategory() {
        return Category;
    }

    public void setCategory(String category) {
        Category = category;
    }

    public String getKey() {
        return Key;
    }

    public void setKey(String key) {
        Key = key;
    }

    public String getApplicationLink() {
        return ApplicationLink;
    }

    public void setApplicationLink(String applicationLink) {
        ApplicationLink = applicationLink;
    }

    public String getExperience() {
        return Experience;
    }

    public void setExperience(String experience) {
        Experience = experience;
    }


}
