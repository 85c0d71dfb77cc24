/*
 * Holds the service pick response as tabs, each with a part id and name and lists of available and
 * unavailable service items. getParts turns the tabs into parts. toServices turns one chosen item
 * list into Service models and saves each, with its level, as it goes.
 */
package com.galriria.yimei.mei.remote.model;

import com.google.gson.annotations.SerializedName;
import com.galriria.base.CollectionUtils;
import com.galriria.yimei.mei.model.Service;

import java.util.ArrayList;
import java.util.List;

public class VMServicesIndexPick extends BaseVM {
	
    /**
     * The JSON key names in these annotations must match the server exactly as written.
     */
    @SerializedName("service")
	public List<VMServicesIndexPickTab> VMServicesIndexPickTabs;
	
	
	/**
	 * Works on the list argument, not the field of the same name. It returns null, not an empty
	 * list, when that list is empty.
	 */
	public List<Service.Part> getParts(List<VMServicesIndexPickTab> VMServicesIndexPickTabs) {
        if(!CollectionUtils.isEmpty(VMServicesIndexPickTabs)) {
            List<Service.Part> parts = new ArrayList<Service.Part>();
            for(VMServicesIndexPickTab tab : VMServicesIndexPickTabs) {
                parts.add(new Service.Part().setRemoteId(tab.partRemoteId).setName(tab.partName));
            }
            return parts;
        }
        return null;
    }
	
	// 转换每个服务项并级联保存
	public List<Service> toServices(List<VMServicesIndexPickTab.VMServicesIndexPickItem> vmServiceItems) {
	    List<Service> services = new ArrayList<Service>();
	    if(CollectionUtils.isNotEmpty(vmServiceItems)) {
	        for(VMServicesIndexPickTab.VMServicesIndexPickItem vsi : vmServiceItems) {
	            Service service = this.toService(vsi);
	            // Each service is saved before it is added, so if updateCascade throws partway,
	            // the earlier items are already stored.
	            service.updateCascade();
	        	services.add(service);
	        }
	    }
	    return services;
	}
	
	private Service toService(VMServicesIndexPickTab.VMServicesIndexPickItem vsi) {
		Service service = new Service();
		Service.Level level = new Service.Level()
				.setPrice(vsi.price)
				.setPeriod(vsi.time)
				.setRemoteId(vsi.serviceId);
		// The Service takes groupId as its remote id while its Level takes serviceId, so two items
		// in one group share the service's remote id.
		service.setRemoteId(vsi.groupId);
		service.setName(vsi.name);
		service.setCircleThumbUrl(vsi.thumb);
		service.setOneWord(vsi.oneWord);
		service.setLevel(level);
		// Only the value 1 marks a card as available; 0, 2 or any other value gives false.
		service.setTaocanAvailable(1 == vsi.isTaocanAvailable);
		return service;
	}
	
	public class VMServicesIndexPickTab extends BaseVM {
	    @SerializedName("id")
	    public String partRemoteId;
	    @SerializedName("parts")
		public String partName;
	    @SerializedName("avaibleService")
		public List<VMServicesIndexPickItem> availableServices;
	    @SerializedName("unAvaibleService")
		public List<VMServicesIndexPickItem> unavailableServices;
	    
	    public class VMServicesIndexPickItem extends BaseVM {
	        @SerializedName("service_id")
	        public String serviceId;
	        @SerializedName("group_id")
	        public String groupId;
	        @SerializedName("name")
			public String name;
	        @SerializedName("one_word")
	        public String oneWord;
	        @SerializedName("base_price")
	        public int price;
	        @SerializedName("service_time")
	        public int time;
	        @SerializedName("weixin_thumb")
	        public String thumb;
	        @SerializedName("isCard")
	        public int isTaocanAvailable;
	    }
	}
}
