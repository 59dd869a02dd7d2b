package com.opensymphony.module.propertyset;

import java.util.Iterator;

/**
 * Used to clone one PropertySet into another. Makes no assumptions
 * about the implementations of its PropertySets; both the source and target
 * PropertySets must implement each other's PropertyTypes, since they'll be
 * used in the cloning.
 */
public class PropertySetCloner {
    //~ Instance fields ////////////////////////////////////////////////////////

    private PropertySet source;
    private PropertySet destination;

    //~ Methods ////////////////////////////////////////////////////////////////

    /**
     * Returns a PropertySet which can be used to supply the properties in this
     * clone operation.
     *
     */
    public PropertySet getSource() {
        return source;
    }

    /**
     * Sets a PropertySet which can be used to supply the properties to copy
     *
     */
    public void setSource(PropertySet source) {
        this.source = source;
    }

    /**
     * Returns the PropertySet which can be used to accept the properties
     *
     */
    public PropertySet getDestination() {
        return destination;
    }

    /**
     * Sets the PropertySet which will receive cloned properties
     *
     */
    public void setDestination(PropertySet destination) {
        this.destination = destination;
    }

    /**
     * Clears the Destination, then copies all the properties in the source
     * into it.
     *
     * @throws PropertiesException
     *             Thrown if there is a problem with reading or writing a property.
     */
    public void cloneProperties() throws PropertiesException {
        // Clearing first leaves the destination holding exactly the source keys. If source and
        // destination are the same set, this empties it before anything is read.
        clearDestination();

        Iterator keys = source.getKeys().iterator();

        while (keys.hasNext()) {
            String key = (String) keys.next();
            cloneProperty(key);
        }
    }

    // removes every key from the Destination.
    private void clearDestination() throws PropertiesException {
        Iterator keys = destination.getKeys().iterator();

        while (keys.hasNext()) {
            String key = (String) keys.next();
            destination.remove(key);
        }
    }

    // clones an Entry based on a key.
    private void cloneProperty(String key) throws PropertiesException {
        // The source's type picks the matching getter and setter pair, so each key keeps its type
        // in the destination.
        int propertyType = source.getType(key);

        switch (propertyType) {
        case PropertySet.BOOLEAN:
            destination.setBoolean(key, source.getBoolean(key));

            break;

        case PropertySet.INT:
            destination.setInt(key, source.getInt(key));

            break;

        case PropertySet.LONG:
            destination.setLong(key, source.getLong(key));

            break;

        case PropertySet.DOUBLE:
            destination.setDouble(key, source.getDouble(key));

            break;

        case PropertySet.STRING:
            destination.setString(key, source.getString(key));

            break;

        case PropertySet.TEXT:
            destination.setText(key, source.getText(key));

            break;

        case PropertySet.DATE:
            destination.setDate(key, source.getDate(key));

            break;

        case PropertySet.OBJECT:
            destination.setObject(key, source.getObject(key));

            break;

        case PropertySet.XML:
            destination.setXML(key, source.getXML(key));

            break;

        case PropertySet.DATA:
            destination.setData(key, source.getData(key));

            break;

        case PropertySet.PROPERTIES:
            destination.setProperties(key, source.getProperties(key));

            break;

        // Keys of any other type code are skipped without error and stay absent from the cleared
        // destination.
        default:
            break;
        }
    }
}
