/*
 * A plain holder for one cluster's id, code, name, type and parent, all strings, filled by the
 * five-argument constructor or by the setters.
 */
package com.alroro.sarbjit.sarvasikhyaabhiyaan.mModel;

/**
 * One cluster of the geography tree from method 13 or the cluster_model table.
 */
public class ClusterModel {
    /**
     * equals and hashCode are not overridden, so two instances with the same id are not equal and
     * do not match each other in collections.
     */
    private String clusterId;
    private String clusterCode;
    private String clusterName;
    private String clusterType;
    /**
     * Stored as the text received; nothing here resolves or checks it.
     */
    private String clusterParent;

    /**
     * All fields stay null until the setters run.
     */
    public ClusterModel() {
    }

    /**
     * The order is id, code, name, type, parent, and since all are strings the compiler does not
     * catch a swapped pair.
     */
    public ClusterModel(String clusterId, String clusterCode, String clusterName, String clusterType, String clusterParent) {
        this.clusterId = clusterId;
        this.clusterCode = clusterCode;
        this.clusterName = clusterName;
        this.clusterType = clusterType;
        this.clusterParent = clusterParent;
    }

    public String getClusterId() {
        return clusterId;
    }

    public void setClusterId(String clusterId) {
        this.clusterId = clusterId;
    }

    public String getClusterCode() {
        return clusterCode;
    }

    public void setClusterCode(String clusterCode) {
        this.clusterCode = clusterCode;
    }

    public String getClusterName() {
        return clusterName;
    }

    public void setClusterName(String clusterName) {
        this.clusterName = clusterName;
    }

    public String getClusterType() {
        return clusterType;
    }

    public void setClusterType(String clusterType) {
        this.clusterType = clusterType;
    }

    public String getClusterParent() {
        return clusterParent;
    }

    public void setClusterParent(String clusterParent) {
        this.clusterParent = clusterParent;
    }
}
