/*
 * A plain holder of one block's five strings, filled at once by the full constructor or field by
 * field through the setters.
 */
package com.alroro.sarbjit.sarvasikhyaabhiyaan.mModel;

/**
 * One block of the geography tree from method 13 or the block_model table.
 */
public class BlockModel {
    private String blockId;
    private String blockCode;
    private String blockName;
    private String blockType;
    /**
     * Kept as the text given; this class does not check it against any other model.
     */
    private String blockParent;

    /**
     * Leaves all fields null so they can be filled through the setters.
     */
    public BlockModel() {
    }

    /**
     * The arguments are positional strings of one type, so swapping two, such as code and name,
     * still compiles and stores them crossed.
     */
    public BlockModel(String blockId, String blockCode, String blockName, String blockType, String blockParent) {
        this.blockId = blockId;
        this.blockCode = blockCode;
        this.blockName = blockName;
        this.blockType = blockType;
        this.blockParent = blockParent;
    }

    public String getBlockId() {
        return blockId;
    }

    public void setBlockId(String blockId) {
        this.blockId = blockId;
    }

    public String getBlockCode() {
        return blockCode;
    }

    public void setBlockCode(String blockCode) {
        this.blockCode = blockCode;
    }

    public String getBlockName() {
        return blockName;
    }

    public void setBlockName(String blockName) {
        this.blockName = blockName;
    }

    public String getBlockType() {
        return blockType;
    }

    public void setBlockType(String blockType) {
        this.blockType = blockType;
    }

    public String getBlockParent() {
        return blockParent;
    }

    public void setBlockParent(String blockParent) {
        this.blockParent = blockParent;
    }
}
